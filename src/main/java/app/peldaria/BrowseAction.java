/*
 * Scheme dispatcher that turns a request's next path segment and params into an Intent, then
 * launches it through the LaunchHookHolder hook. It fails early with code 202 when the action or
 * params are missing, and 302 for an unknown action. The hook may intercept before any Intent is
 * built. After the switch, a request already flagged handled returns without launching.
 */
package app.peldaria;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import java.util.Collection;
import java.util.HashMap;

import app.hooks.LaunchHookHolder;

import text.StringUtils;

import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;
import scheme.SchemeStats;

import app.registry.HandlerRegistry;

import json.JsonBuilder;

/**
 * Handles "peldaria" actions. "open" and "linkage" pick an activity from the "type" param.
 * "hybrid" always opens LightBrowserActivity. Any other action fails with code 302.
 */
public class BrowseAction extends BaseSchemeDispatcher {
  public static final boolean DEBUG = HandlerRegistry.DEBUG;

  public static final String TAG = BrowseAction.class.getSimpleName();

  /**
   * Read by findDispatcherClass; this class adds no entries to it.
   */
  public static HashMap sClassMap = new HashMap();

  /**
   * Maps a lower-case type param to an activity class name, used by open and linkage.
   */
  public static HashMap sActivityMap;

  static {
    HashMap localHashMap = new HashMap();
    // In debug builds, make sure every mapped activity class still exists
    if (DEBUG) {
      for (String className : (Collection<String>) localHashMap.values()) {
        Class localClass = null;
        try {
          localClass = Class.forName(className);
        } catch (ClassNotFoundException localClassNotFoundException) {
          localClassNotFoundException.printStackTrace();
        }
        if (localClass == null) {
          throw new IllegalArgumentException(StringUtils.concat("someone changed this Activity path,need check ---", className));
        }
      }
    }
    // Assigned only after the debug check, so a missing class makes class initialization throw
    // before the map is used.
    sActivityMap = localHashMap;
  }

  @Override
  public boolean handle(Context context, SchemeRequest request, PageTracker tracker) {
    System.currentTimeMillis();
    String action = request.nextSegment(false);
    HashMap localHashMap = request.params;
    // Every action needs at least one param; a request with none gets 202.
    if ((TextUtils.isEmpty(action)) || (localHashMap == null) || (localHashMap.size() <= 0)) {
      // When request.handled is already set, the stats report is skipped, here and in the default
      // branch.
      if (!request.handled) {
        SchemeStats.reportSchemeError(request.uri, "no action/params");
      }
      if (DEBUG) {
        Log.w(TAG, "Uri action/params is null");
      }
      request.result = JsonBuilder.wrap(null, 202);
      return false;
    }
    // The hook may take over the whole request. That counts as success, with no result set here.
    if (LaunchHookHolder.getHook().shouldIntercept(context, request)) {
      if (!request.handled) {
        SchemeStats.reportSchemeFrom(request.origin, request.uri);
      }
      return true;
    }
    Intent localIntent = new Intent();
    switch (action) {
      case "open":
      case "linkage": {
        String lowerType;
        // Only open, not linkage, notifies the registry listener.
        if (TextUtils.equals(action, "open")) {
          HandlerRegistry.getListener().onSchemeAction(context, request, tracker, action, localHashMap);
        }
        // type is removed, so the later buildUrl and hook calls no longer see it. A video type
        // with isSearchVideo present becomes searchvideo; for example, type=Video&isSearchVideo=1
        // looks up "searchvideo".
        String type = (String) localHashMap.remove("type");
        if (("video".equalsIgnoreCase(type)) && (localHashMap.containsKey("isSearchVideo"))) {
          type = "searchvideo";
        }
        if (!(TextUtils.isEmpty(type))) {
          // A null or empty type is looked up unchanged.
          lowerType = type.toLowerCase();
        } else {
          lowerType = type;
        }
        String activityClassName = (String) sActivityMap.get(lowerType);
        if (!TextUtils.isEmpty(activityClassName)) {
          localIntent.setComponent(new ComponentName(context.getApplicationContext(), activityClassName));
        } else {
          // newbrowser is removed from the params whenever the type lookup finds no class name.
          String newBrowser = (String) localHashMap.remove("newbrowser");
          if (TextUtils.equals(newBrowser, "1")) {
            localIntent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
          }
          else {
            localIntent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
          }
        }
        break;
      }
      case "hybrid": {
        HandlerRegistry.getListener().onSchemeAction(context, request, tracker, action, localHashMap);
        if ((localHashMap.containsKey("pageStyle")) && (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)) {
          localIntent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
        } else {
          localIntent.setComponent(new ComponentName(context.getApplicationContext(), LightBrowserActivity.class));
        }
        break;
      }
      default: {
        if (!request.handled) {
          SchemeStats.reportSchemeError(request.uri, "unknown action");
        }
        if (DEBUG) {
          Log.w(TAG, "Uri action is unknown");
        }
        request.result = JsonBuilder.wrap(null, 302);
        return false;
      }
    }
    // A handled request stops here, after the Intent is built but before any hook call or launch.
    if (request.handled) {
      return true;
    }
    // The hook builds the URL from the remaining params and runs onStart, onFinish and onStop on
    // the Intent in that order. It then launches the Intent, and the result becomes a callback
    // wrapper with code 0.
    String src = LaunchHookHolder.getHook().buildUrl(request, localHashMap);
    LaunchHookHolder.getHook().onStart(localHashMap, localIntent);
    LaunchHookHolder.getHook().onFinish(localHashMap, localIntent);
    LaunchHookHolder.getHook().onStop(localHashMap, localIntent);
    LaunchHookHolder.getHook().onLaunch(context, src, localIntent);
    request.result = JsonBuilder.wrapCallback(tracker, request, 0);
    return true;
  }

  @Override
  public Class findDispatcherClass(String action) {
    return (Class) sClassMap.get(action);
  }

  @Override
  public String getName() {
    return "peldaria";
  }
}
