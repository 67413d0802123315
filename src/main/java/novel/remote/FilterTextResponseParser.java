/*
 * Handles the HTTP response for a text filter list: on success it saves the Last-Modified header
 * and the trimmed body under the reader preferences and returns that body. onFailure and onSuccess
 * are empty, so all persisting happens in parseResponse.
 */
package novel.remote;

import android.text.TextUtils;

import okhttp3.Headers;

import app.net.request.HttpResponse2;
import app.net.request.ResultCallback;

import prefs.NovelPrefs;

public final class FilterTextResponseParser implements ResultCallback<String> {
    @Override
    public void onFailure(Exception exception) {

    }

    @Override
    public void onSuccess(String content, int requestCode) {

    }

    @Override
    public String parseResponse(HttpResponse2 response) {
        // A null or non-successful response returns null and leaves the stored values untouched.
        if (response != null && response.response.isSuccessful()) {
            Headers headers = response.getHeaders().headers;
            // Missing headers give an empty string, which the isEmpty check then skips.
            String lastModified = headers != null ? headers.get("Last-Modified") : "";
            if (!TextUtils.isEmpty(lastModified)) {
                NovelPrefs.get("NOVEL_SP_READER").putString("key_huangfan_fiter_last_modified", lastModified);
            }

            String responseString = null;
            try {
                responseString = response.getBodyString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unreadable or empty body returns null, though Last-Modified may already have been
            // saved above.
            if (!TextUtils.isEmpty(responseString)) {
                responseString = responseString.trim();
                NovelPrefs.get("NOVEL_SP_READER").putString("key_huangfan_filter_text", responseString);
                return responseString;
            }
        }
        return null;
    }
}
