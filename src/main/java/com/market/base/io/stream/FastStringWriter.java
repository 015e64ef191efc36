/*
 * Writer that accumulates characters in an unsynchronized StringBuilder and returns them from
 * toString; flush and close do nothing, so it can still be written after close.
 */
package com.market.base.io.stream;

import java.io.Serializable;
import java.io.Writer;

public final class FastStringWriter extends Writer implements Serializable {

	private final StringBuilder buffer;

	public FastStringWriter() {
		// Starts with room for only four characters; the builder grows as needed.
		buffer = new StringBuilder(4);
	}

	/** Creates a writer backed by a builder with the default capacity. */
	public FastStringWriter(byte unused) {
		buffer = new StringBuilder();
	}

	@Override
	public Writer append(char c) {
		buffer.append(c);
		return this;
	}

	@Override
	public Writer append(CharSequence csq) {
		buffer.append(csq);
		return this;
	}

	@Override
	public Writer append(CharSequence csq, int start, int end) {
		buffer.append(csq, start, end);
		return this;
	}

	@Override
	public void close() {
	}

	@Override
	public void flush() {
	}

	@Override
	public String toString() {
		return buffer.toString();
	}

	@Override
	public void write(String str) {
		// A null string is ignored here, whereas append(null) adds the text "null" through
		// StringBuilder.
		if (str != null) {
			buffer.append(str);
		}
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		if (cbuf != null) {
			buffer.append(cbuf, off, len);
		}
	}
}
