/*
 * Fetches a document with an HTTP GET on a background thread, decodes it with ResponseCodec and
 * hands the resulting JSON object to a callback. doInBackground calls fetch, which returns the
 * body or an empty string. onPostExecute calls handleResponse, which decodes and parses the body
 * and calls notifyListener once, with null when the body is empty or any step throws. tag is
 * passed back unchanged with each result.
 */
package app.net.json;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import codec.ResponseCodec;

public abstract class ConfigRequest extends AsyncTask<Map, Void, String> {

	public interface ConfigCallback {
		void onResult(JSONObject jsonObject, String s);
	}

	public ConfigCallback listener = null;
	public String url = null;
	public String tag = null;

	public ConfigRequest(ConfigCallback listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	
	/**
	 * Returns the text appended so far; any failure is logged, and for a non-200 status nothing
	 * has been appended, so the result is "".
	 */
	public String fetch(Map... params) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			URL image = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) image.openConnection();
			// 请求方式
			conn.setRequestMethod("GET");
			// 链接超时
			conn.setConnectTimeout(50000);
			// 响应时间
			conn.setReadTimeout(50000);
			// 内容类型
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			//检查请求是否成功
			int errorCode = conn.getResponseCode();
			// Anything but 200 becomes a RuntimeException that the last catch logs, so the caller
			// sees an empty string.
			if (errorCode == HttpURLConnection.HTTP_OK) {
				// 以流的方式读取文本内容
				InputStream is = conn.getInputStream();
				int len = 0;
				byte[] bs = new byte[1024];
				// Reads 1024-byte chunks until read returns -1 at end of stream.
				while ((len = is.read(bs)) != -1) {
					String strLen = new String(bs, 0, len);
					stringBuilder.append(strLen);
				}
			} else {
				Log.d("test", "Sjmsdk.initget.e111=HTTP GET Request Failed with Error code : " +
						conn.getResponseCode());
				throw new RuntimeException("HTTP GET Request Failed with Error code : " + conn.getResponseCode());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.d("test", "Sjmsdk.initget.e=" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("test", "Sjmsdk.initget.e2=" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("test", "Sjmsdk.initget.e333=" + e.toString());
		}
		return stringBuilder.toString();
	}

	public void handleResponse(String result) {
		if (result != null && !result.equals("")) {
			JSONObject jsonObject;
			try {
				// The body is run through ResponseCodec.decode before JSON parsing; a failure in
				// either step, of any Throwable type, ends in a null callback.
				result = ResponseCodec.decode(result);
				jsonObject = new JSONObject(result);
			} catch (Throwable e) {
				try {
					Log.d("test", "Sjmsdk.initget.e=" + e.toString());
				} finally {
					// The finally notifies even if logging throws, and the early return below
					// keeps the listener from being called a second time.
					notifyListener(null);
				}
				super.onPostExecute(result);
				return;
			}
			notifyListener(jsonObject);
		} else {
			notifyListener(null);
		}
		super.onPostExecute(result);
	}

	public void notifyListener(JSONObject json) {
		if (this.listener != null)
			this.listener.onResult(json, this.tag);
	}

	@Override
	public String doInBackground(Map[] params) {
		return fetch(params);
	}

	@Override
	public void onPostExecute(String result) {
		handleResponse(result);
	}
}
