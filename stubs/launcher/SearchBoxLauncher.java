// Stands in for the host app's search launcher: the host reads the scheme parameter and opens its
// search page; here the parameter's "url" is opened as a web page.
package launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchBoxLauncher {
    private SearchBoxLauncher() {
    }

    public static void launch(Context context, String param) {
        String url = "";
        try {
            url = new JSONObject(param).optString("url");
        } catch (JSONException e) {
            return;
        }
        if (!url.isEmpty()) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
