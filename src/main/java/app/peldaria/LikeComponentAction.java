/*
 * Scheme dispatcher that accepts only the likeComponent action and checks that it carries a params
 * value. It launches nothing and only sets request.result: code 0 for success, 201 for missing
 * input and 302 for any other action.
 */
package app.peldaria;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.registry.HandlerRegistry;

import scheme.BaseSchemeDispatcher;
import scheme.PageTracker;
import scheme.SchemeRequest;
import scheme.SchemeStats;

import json.JsonBuilder;

public class LikeComponentAction extends BaseSchemeDispatcher {
  public static final boolean DEBUG = HandlerRegistry.DEBUG;

  public static final String TAG = LikeComponentAction.class.getSimpleName();

  @Override
  public boolean handle(Context context, SchemeRequest request, PageTracker tracker){
    String action = request.nextSegment(false);
    if (TextUtils.isEmpty(action)) {
      if (!request.handled) {
        SchemeStats.reportSchemeError(request.uri, "no action");
      }
      if (DEBUG) {
        Log.w(TAG, "Uri action is null");
      }
      request.result = JsonBuilder.wrap(null, 201);
      return false;
    }
    // A handled request returns success before its action or params are checked.
    if (request.handled) {
      return true;
    }
    // Matched case-insensitively. An empty params string still succeeds; only a null value, as
    // when the key is absent, gives 201.
    if (action.equalsIgnoreCase("likeComponent")) {
      String params = (String) request.params.get("params");
      if (params == null) {
        request.result = JsonBuilder.wrap(null, 201);
        return false;
      }
      request.result = JsonBuilder.wrapCallback(tracker, request, 0);
      return true;
    }
    request.result = JsonBuilder.wrap(null, 302);
    return false;
  }

  @Override
  public Class findDispatcherClass(String action){
    // Returns null for every action, so no sub-dispatcher is looked up.
    return null;
  }

  @Override
  public String getName(){
    return "peldaRia";
  }
}
