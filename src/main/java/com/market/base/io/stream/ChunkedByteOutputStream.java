/*
 * Collects written bytes in memory across a list of byte arrays and joins them into one array only
 * when toByteArray or toString is called. Writes fill the current chunk. When it is full,
 * addBuffer appends a larger chunk and records how many bytes lie in earlier chunks, so count
 * minus flushedCount is always the write position inside currentBuffer. Writes and reads of the
 * contents synchronize on the stream.
 */
package com.market.base.io.stream;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChunkedByteOutputStream extends OutputStream {

    /**
     * Shared zero-length result that toByteArray returns when nothing has been written, so no new
     * array is allocated.
     */
    private static final byte[] EMPTY_BUFFER = new byte[0];
    /**
     * Chunks in write order; each chunk is completely filled before the next is used, which
     * toByteArray relies on when it copies them back to back.
     */
    private final List buffers = new ArrayList();
    private int index;
    private byte[] currentBuffer;
    /**
     * Total length of all chunks before currentBuffer, which is the stream offset at which
     * currentBuffer starts.
     */
    private int flushedCount;
    /**
     * Total bytes written so far; toByteArray returns exactly this many.
     */
    private int count;

    private ChunkedByteOutputStream() {
        synchronized (this) {
            // Starts with one 1024-byte chunk, so currentBuffer is non-null once construction
            // finishes, which both write methods rely on.
            addBuffer(1024);
        }
    }

    /**
     * The only public constructor; the byte argument is ignored and it just delegates to the
     * private one.
     */
    public ChunkedByteOutputStream(byte unused) {
        this();
    }

    /**
     * Makes the next chunk current, allocating one when none follows. length is the total stream
     * size the caller needs, and a new chunk gets at least twice the current chunk's length and at
     * least length minus flushedCount. Example: with a full 1024-byte first chunk, write(int)
     * calls addBuffer(1025), giving max(2048, 1025) = 2048 bytes and flushedCount 1024.
     */
    private void addBuffer(int length) {

        if (index < buffers.size() - 1) {
            flushedCount += currentBuffer.length;
            index++;
            currentBuffer = (byte[]) buffers.get(index);
            return;
        } else if (currentBuffer == null) {
            // First call, from the constructor: there are no earlier chunks, so no bytes lie
            // before the new one.
            flushedCount = 0;
        } else {
            // Example with write(data, 0, 5000) on an empty stream: 1024 bytes fill the first
            // chunk, then addBuffer(5000) runs while flushedCount is still 0, so the new chunk is
            // max(2048, 5000) = 5000 bytes and the remaining 3976 fit in it.
            length = Math.max(currentBuffer.length << 1, length - flushedCount);
            flushedCount += currentBuffer.length;
        }
        index++;
        currentBuffer = new byte[length];
        buffers.add(currentBuffer);
    }

    public synchronized byte[] toByteArray() {
        byte[] newBuf;
        if (count == 0) {
            newBuf = EMPTY_BUFFER;
        } else {
            newBuf = new byte[count];
            int remaining = count;
            int pos = 0;
            // The last chunk used is only partly filled, so each copy takes at most the bytes
            // still owed, and the loop stops once count bytes are out.
            for (Iterator iter = buffers.iterator(); iter.hasNext(); ) {
                byte[] buf = (byte[]) iter.next();
                int c = Math.min(buf.length, remaining);
                System.arraycopy(buf, 0, newBuf, pos, c);
                pos += c;
                remaining -= c;
                if (remaining == 0)
                    break;
            }
        }
        return newBuf;
    }

    /**
     * Does nothing; the stream stays writable and readable after close.
     */
    public void close() {

    }

    public String toString() {
        // Decodes with the platform default charset.
        return new String(toByteArray());
    }

    public synchronized void write(int datum) {
        int newcount = count + 1;
        int pos = count - flushedCount;
        // The current chunk is full exactly when the in-chunk position reaches its length; a new
        // chunk is started and the byte goes at its start.
        if (pos == currentBuffer.length) {
            addBuffer(newcount);
            pos = 0;
        }
        currentBuffer[pos] = (byte) datum;
        count = newcount;
    }

    public void write(byte data[], int off, int len) {
        // Rejects ranges outside data; the off + len < 0 test catches int overflow when both are
        // large. A null array throws NullPointerException at data.length.
        if (off < 0 || off > data.length || len < 0 || off + len > data.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0)
            return;
        // Validation runs outside the lock; only the copy and the count update are synchronized.
        synchronized (this) {
            int newcount = count + len;
            int remaining = len;
            int inBufferPos = count - flushedCount;
            while (remaining > 0) {
                int part = Math.min(remaining, currentBuffer.length - inBufferPos);
                // off + len - remaining is the next unread source index, advancing by part on each
                // pass.
                System.arraycopy(data, off + len - remaining, currentBuffer, inBufferPos, part);
                remaining -= part;
                // A new chunk is added only while bytes remain, so a chunk filled exactly stays
                // current until the next write.
                if (remaining > 0) {
                    addBuffer(newcount);
                    inBufferPos = 0;
                }
            }
            count = newcount;
        }
    }

}
