package app.network;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.runtime2.AppRuntime;
import app.util.DeviceInfo;

/**
 * Plain requests to the content server outside the task layer: adds parameters to urls, posts one
 * form field and reads the answer. The server answers in plain text, so there is no key and
 * decrypt gives the text back as it came.
 */
public class NovelNetworkClient {
    private static final NovelNetworkClient INSTANCE = new NovelNetworkClient();

    /** The key of the server's answers; none, as they come in plain text. */
    public String currentKey;

    public static NovelNetworkClient getInstance() {
        return INSTANCE;
    }

    /** The url with key=value added to its query. */
    public String appendParams(String url, String key, String value) {
        // appendQueryParameter encodes key and value. It adds rather than replaces, so an existing
        // key may appear twice.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** The url with the app's platform and version added. */
    public String addCommonParams(String url) {
        Context context = AppRuntime.getAppContext();
        // Without an app context the version parameter is sent empty.
        String version = context == null ? "" : DeviceInfo.getVersionName(context);
        return Uri.parse(url).buildUpon().appendQueryParameter("os", "android")
                .appendQueryParameter("version", version).build().toString();
    }

    /** Posts key=value as a form; the answer's text, or null when the request fails. */
    public String post(String url, String key, String value) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Both parts are form-encoded, and a null value is sent as an empty field.
            String body = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts; any other code, 2xx included, gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        } catch (Exception e) {
            // Any failure, such as a bad url or a timeout, gives null.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public String decrypt(String text) {
        // Identity, since the answers come unencrypted; callers can pass every text through.
        return text;
    }
}
