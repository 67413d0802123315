/*
 * Forwards broadcasts to a script evaluator. Each received intent's action and its "data" string
 * extra become the arguments of a call to the configured script function. The host, page and
 * action fields only feed the toString description.
 */
package app.novel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import text.StringUtils;

import org.json.JSONObject;

import script.ScriptConfig;
import script.ScriptEvaluator;

public class NovelJsReceiver extends BroadcastReceiver {
    public String action;
    public ScriptEvaluator jsBridge;

    public String jsFunction;
    public String host;
    public String page;

    public NovelJsReceiver(ScriptEvaluator jsBridge, String jsFunction, String host, String page, String action) {
        this.jsBridge = jsBridge;
        this.jsFunction = jsFunction;
        this.host = host;
        this.page = page;
        this.action = action;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(NovelJsReceiver.class.getSimpleName());
        sb.append(" ## ");
        sb.append("host:");
        sb.append(host);
        sb.append(" ## ");
        sb.append("page:");
        sb.append(page);
        sb.append(" ## ");
        sb.append("action:");
        sb.append(action);
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no evaluator there is nowhere to run the call, so the broadcast is dropped.
        if (jsBridge == null) {
            return;
        }

        String data = intent.getStringExtra("data");
        // The intent's action, not the field of the same name, is the value passed to the script.
        String action = intent.getAction();
        // JSONObject.quote escapes the data and wraps it in double quotes, while the action goes
        // inside single quotes as it is; with jsFunction "cb", action "a.b" and data x"y the
        // script becomes javascript:cb('a.b', "x\"y").
        String js = StringUtils.builderOf("javascript:")
                .append(jsFunction).append("('")
                .append(action).append("', ")
                .append(JSONObject.quote(data)).append(")").toString();
        if (ScriptConfig.DEBUG) {
            StringUtils.logDebug("RNReceiver onReceive ## ", js, "dataChannelTag");
        }
        jsBridge.evaluateScript(js);
    }
}
