/*
 * Reports scheme events as small JSON payloads through NovelUtils' service: errors with scheme and
 * message under 326, and origins with source and scheme under 327.
 */
package scheme;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.util2.NovelUtils;

public abstract class SchemeStats {
	public static void reportSchemeError(Uri uri, String msg) {
		JSONObject json = new JSONObject();
		String nullText = "null";
		try {
			json.put("scheme", uri == null ? nullText : uri.toString());
			// A null or empty message, like a null URI, is written as the text null.
			String message = TextUtils.isEmpty(msg)?"null":msg;
			json.put("msg", message);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
		// The event is sent even when building the JSON threw, with whatever fields were added.
		NovelUtils.getService().report("326", json.toString());
	}

	public static void reportSchemeFrom(String from, Uri uri) {
		JSONObject json = new JSONObject();
		String nullText = "null";
		try {
			// Android's JSONObject removes the key for a null value, so a null from omits the
			// field.
			json.put("from", from);
			String scheme = uri == null ? nullText : uri.toString();
			json.put("scheme", scheme);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
		NovelUtils.getService().report("327", json.toString());
	}
}
