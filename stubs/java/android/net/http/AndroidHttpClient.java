// Stands in for android.net.http.AndroidHttpClient, which android-all 35 lacks: only the gzip helper.
package android.net.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class AndroidHttpClient {

    /** The entity's stream, unzipped when its Content-Encoding is gzip. */
    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        Header encoding = entity.getContentEncoding();
        if (in != null && encoding != null && encoding.getValue().toLowerCase().contains("gzip")) {
            in = new GZIPInputStream(in);
        }
        return in;
    }
}
