/*
 * Runs a form-encoded HTTP POST off the main thread and hands the JSON reply to a callback.
 * doInBackground passes the first parameter map to post, which encodes it with encodeParams, sends
 * it and returns the response body or an empty string. onPostExecute then calls handleResult,
 * which parses the body and passes the "data" object to notifyListener only when "code" is 0, and
 * null otherwise. The listener, url and tag fields are read in both phases, and tag is passed back
 * with every callback so one listener can tell requests apart.
 */
package app.net.json;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public abstract class ConfigLoader extends AsyncTask<Map, Void, String> {

    /**
     * Receives the parsed data object, or null on any failure, together with the task's tag.
     */
    public interface ConfigCallback {
        void onResult(JSONObject jsonObject, String s);
    }

    public ConfigCallback listener = null;
    public String url = null;
    /**
     * Left null by the constructor, so set it before execute if the listener needs to tell results
     * apart.
     */
    public String tag = null;

    public ConfigLoader(ConfigCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    public void notifyListener(JSONObject json) {
        if (this.listener != null) {
            this.listener.onResult(json, this.tag);
        }
    }

    public void handleResult(String result) {
        JSONObject json = null;
        // An empty body, which post returns after any network error, goes straight to a null
        // notification.
        if (null != result && !result.equals("")) {
            Log.d("test", "sjmsdk.log.result=" + result);
            try {
                JSONObject response = new JSONObject(result);
                // A missing or non-integer "code", or a missing "data", throws; the empty catch
                // leaves json null and the finally still notifies exactly once.
                int errorCode = response.getInt("code");
                // Only code 0 exposes "data"; for example {"code":1,"data":{}} yields a null
                // callback.
                if (errorCode == 0) {
                    json = response.getJSONObject("data");
                }
            } catch (Exception e) {
            } finally {
                notifyListener(json);
            }
        } else {
            notifyListener(null);
        }
        super.onPostExecute(result);
    }

    @Override
    public String doInBackground(Map[] params) {
        return post(params);
    }

    @Override
    public void onPostExecute(String result) {
        handleResult(result);
    }

    /**
     * Builds key=value pairs joined by '&', URL-encoding values as UTF-8 but leaving keys
     * unchanged; null or empty values become "key=". Example: {a:"x y", b:""} gives "a=x+y&b=".
     */
    public final String encodeParams(Map<String, String> params) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) { //编码请求参数
                stringBuilder.append(entry.getKey()).append("=");
                if (TextUtils.isEmpty(entry.getValue())) {
                    stringBuilder.append("");
                } else {
                    stringBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }

                stringBuilder.append("&");
            }
            // Drops the trailing '&'. With an empty map the builder is empty, deleteCharAt(-1)
            // throws, and the method returns null, so post sends no body.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            return stringBuilder.toString();
        } catch (Exception e) {
            Log.d("test", "sjmsdk.init.getParametersStr.e=" + e.toString());
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Only the first map is encoded; with no maps, or when encoding returns null, the POST goes
     * out without a body or the form headers.
     */
    public String post(Map... params) {
        String result = "";
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(this.url);
            String requestData = null;
            if (params.length > 0) {
                requestData = encodeParams(params[0]);
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // Connect and read each time out after 8 seconds; a timeout lands in the catch and the
            // method returns "".
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (requestData != null) {
                byte[] requestData2 = requestData.getBytes();
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", "" + requestData2.length);
                // Writing to the output stream sends the body; getResponseCode below then waits
                // for the reply.
                connection.getOutputStream().write(requestData2);
            }

            // Non-200 replies still have their error body read and returned, so handleResult may
            // parse an error payload and passes null unless its code is 0.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new
                        InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line breaks, so a multi-line body is joined into one line before
                // parsing.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            } else {
                InputStream inputStream = connection.getErrorStream();
                reader = new BufferedReader(new
                        InputStreamReader(inputStream));

                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            }
        } catch (Exception e) {
            // Any exception leaves result as "", which handleResult reports as a null callback.
            Log.d("test", "sjmsdk.init.result.e=" + e.toString());
        } finally {
            // Cleanup runs on every path; a close failure is ignored so disconnect still happens.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
