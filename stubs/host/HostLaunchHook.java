// Stands in for the host's launch hook of browse links (peldaria/open, peldaria/hybrid): it puts
// the link's params on the intent as extras and starts it.
package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import app.hooks.LaunchHook;
import scheme.SchemeRequest;

public class HostLaunchHook implements LaunchHook {

    @Override
    public String buildUrl(SchemeRequest request, HashMap params) {
        return (String) params.get("url");
    }

    @Override
    public void onLaunch(Context context, String schemeUrl, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onStart(HashMap params, Intent intent) {
        for (Object name : params.keySet()) {
            intent.putExtra((String) name, (String) params.get(name));
        }
    }

    @Override
    public boolean shouldIntercept(Context context, SchemeRequest request) {
        return false;
    }

    @Override
    public void onFinish(HashMap params, Intent intent) {
    }

    @Override
    public void onStop(HashMap params, Intent intent) {
    }
}
