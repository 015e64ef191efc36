/*
 * Fetches one image over HTTP(S), using the proxy from ProxyResolver when it supplies one. The
 * whole response body is read into memory and then decoded at full size. Any 4xx or 5xx status,
 * I/O error, or out-of-memory error yields null instead of an exception.
 */
package com.market.base.h.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.logging.Logger;
import com.market.base.util.IoUtils;
import com.market.base.net.ProxyResolver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public final class ImageDownloader
{
  public static Bitmap downloadBitmap(Context context, String url)
  {
    Bitmap bitmap = null;
    HttpURLConnection connection;
    try
    {
      URL target = new URL(url);
      Proxy proxy = ProxyResolver.getUrlConnectionProxy(context);
      if (proxy != null)
        connection = (HttpURLConnection)target.openConnection(proxy);
      else
        connection = (HttpURLConnection)target.openConnection();
      // This is a static default that applies to every HttpURLConnection created after this call.
      HttpURLConnection.setFollowRedirects(true);
      // The connect timeout is 5 seconds and the read timeout is 20 seconds, so a stalled server
      // ends in an IOException and a null result.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(20000);
      connection.connect();
      // The first digit of the status decides: 404 becomes "404", which starts with "4", so null
      // is returned.
      String responseCode = String.valueOf(connection.getResponseCode());
      // client or server error
      if ((responseCode.startsWith("4")) || (responseCode.startsWith("5")))
      {
        connection.disconnect();
        return bitmap;
      }
    }
    catch (IOException e)
    {
      Logger.debug("DownloadImage IOException:", e.getMessage() == null ? "" : e.getMessage());
      return bitmap;
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      return bitmap;
    }
    OutputStream output = null;
    InputStream input = null;
    try
    {
      Bitmap decoded;
      try
      {
        input = connection.getInputStream();
        // Both streams use a 6144-byte buffer. The copy still gathers the full image bytes in
        // memory before decoding.
        input = new BufferedInputStream(input, 6144);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        output = new BufferedOutputStream(bytes, 6144);
        IoUtils.copyStream(input, output);
        output.flush();
        byte[] data = bytes.toByteArray();
        try
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // Default options decode at full resolution, with no subsampling.
          decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        catch (OutOfMemoryError e)
        {
          e.printStackTrace();
          decoded = null;
          System.gc();
        }
      }
      finally
      {
        // Streams are closed and the connection is dropped whether decoding succeeded or not.
        IoUtils.closeQuietly((Closeable)input);
        IoUtils.closeQuietly(output);
        connection.disconnect();
      }
      return decoded;
    }
    catch (IOException e)
    {
      Logger.debug("DownloadImage IOException:", e.getMessage() == null ? "" : e.getMessage());
      return bitmap;
    }
    catch (OutOfMemoryError e)
    {
      e.printStackTrace();
      return bitmap;
    }
  }
}
