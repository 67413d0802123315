package telrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * Entry of the novel SDK for the pages it hosts: the router that opens a page described as JSON.
 */
public final class NovelSdk {
    public static final Router ROUTER = new Router();

    public static Router getRouter() {
        return ROUTER;
    }

    /**
     * Opens {"intent": an intent URI, "class": the activity to start}. The activity is looked
     * up in this app, whatever package the URI names.
     */
    public static final class Router {
        /**
         * Throws when "intent" is not a parsable intent URI.
         */
        public void open(Context context, JSONObject page) throws Exception {
            Intent intent = Intent.parseUri(page.optString("intent"), Intent.URI_INTENT_SCHEME);
            // Without "class", the class from the URI's component is used, or "" when there is
            // none. The package is always this app's.
            intent.setClassName(context, page.optString("class", intent.getComponent() == null ? "" : intent.getComponent().getClassName()));
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
