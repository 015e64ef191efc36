/*
 * Static helpers for streams and external storage. copyStream moves an InputStream into an
 * OutputStream in 4 KB chunks, and readStreamToString uses it to gather a whole stream as text.
 * The other helpers render an exception's stack trace as a string, close resources while only
 * logging failures, and resolve files under external storage.
 */
package com.market.base.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 *
 * 说明：输入输出的小工具 * 常用的操作可能涉及到的一些工具类函数
 */
public final class IoUtils {

    public static File getExternalFile(final String fileName) {
        final File extFile = new File(Environment.getExternalStorageDirectory(), fileName);
        return extFile;
    }

    /**
     * Reads until end of stream and leaves the stream open. ByteArrayOutputStream.toString turns
     * the bytes into text with the platform default charset.
     */
    public static String readStreamToString(final InputStream is)
            throws IOException{
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStream(is, baos);
        final String URLResultString = baos.toString();
        return URLResultString;
    }

    public static String getStackTraceString(final Exception ex) {
        final ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        final PrintWriter out = new PrintWriter(bytesOut);
        ex.printStackTrace(out);
        // Closing the PrintWriter flushes its buffered text into bytesOut. Without it, toString
        // could return an empty or partial trace.
        out.close();
        try {
            bytesOut.close();
        } catch (IOException e) {
            // Nothing to do
        }
        return bytesOut.toString();
    }

    public static void closeQuietly(final Closeable target) {
        // A null target is skipped, and only IOException is caught and logged.
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                Log.e("IOUtilities", "Could not close stream", e);
            }
        }
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final byte[] buffer = new byte[4096];
        int read;
        // read returns -1 only at end of stream, and each chunk writes exactly the count read. A
        // final short read of 100 bytes writes just those 100.
        while ((read = is.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        os.flush();
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so storage that is mounted read-only returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
