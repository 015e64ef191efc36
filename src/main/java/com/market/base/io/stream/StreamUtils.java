/*
 * Reads a whole byte stream into a String by decoding it through an InputStreamReader and copying
 * the characters into a FastStringWriter in 4096-char chunks. A static initializer captures the
 * platform line separator by printing an empty line into a writer.
 */
package com.market.base.io.stream;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

public final class StreamUtils {

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
    private static char fileSeparator = File.separatorChar;
    private static String lineSeparator;

    static {
        FastStringWriter buf = new FastStringWriter();
        PrintWriter out = new PrintWriter(buf);
        out.println();
        lineSeparator = buf.toString();
        out.close();
    }

    /**
     * Reads until end of stream and returns the number of characters copied, or -1 when the total
     * exceeds Integer.MAX_VALUE.
     */
    private static int copy(Reader input, Writer output) throws IOException {
        long count = 0;
        int n = 0;
        char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        if (count > 2147483647) {
            return -1;
        }
        return (int) count;
    }

    /**
     * A null encoding means the platform default charset; an unknown charset name throws
     * UnsupportedEncodingException. The input stream is not closed here.
     */
    public static String readToString(final InputStream inputStream, final String encoding) throws IOException {
        FastStringWriter sw = new FastStringWriter((byte) 0);
        if (encoding == null) {
            copy(new InputStreamReader(inputStream), sw);
        }
        else {
            copy(new InputStreamReader(inputStream, encoding), sw);
        }
        return sw.toString();
    }

}
