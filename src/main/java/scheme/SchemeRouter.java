/*
 * Top-level scheme router. dispatch logs the URL in a small recent-request queue, applies the
 * senior and alias rewrites and runs the interceptor chain. It then tries an instance
 * sub-dispatcher for the first segment before falling back to the class-based routing inherited
 * from BaseSchemeDispatcher. If routing fails, it can retry through a backup URL or the pre-senior
 * request, or emit an upgrade report. Dispatcher classes, aliases, interceptors and the queue are
 * static and shared by all routers.
 */
package scheme;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

import collector.ProviderHolder;
import intercept.InterceptorChain;
import novel.util2.NovelUtils;
import json.JsonBuilder;
import schemeutil.SchemeConfig;
import util.FileUtils;

public class SchemeRouter extends BaseSchemeDispatcher {
    /**
     * Entries must be BaseSchemeDispatcher instances, because the constructor casts each one.
     */
    public static List dispatchers;

    public static List interceptors;

    public final static boolean DEBUG = SchemeConfig.DEBUG;

    public final static String TAG = SchemeRouter.class.getSimpleName();

    public static InterceptorChain flowTracker;

    /**
     * Maps a dispatcher's getName to its class, so a path segment must equal that name to route.
     */
    public static HashMap dispatcherClasses;

    public static HashMap aliases;

    public static Queue recentRequests;

    /**
     * Per-instance sub-dispatchers keyed by first segment, consulted before class routing.
     */
    public HashMap subDispatchers;

    public static void warmUp() {

    }

    public boolean dispatch(Context context, SchemeRequest request, PageTracker pageTracker) {
        int requestCodeFlag = 0;
        RecentEntry peek;
        // keep a short history of recent requests, dropping stale or overflowing entries
        try {
            if (request.uri != null) {
                // At most one entry leaves per call. Below 10 entries, only a head older than
                // 600000 ms is dropped; at 10 or more, the head is always dropped, so the queue
                // holds 10 at most.
                if (recentRequests.size() < 10) {
                    peek = (RecentEntry) SchemeRouter.recentRequests.peek();
                    if (peek != null && Math.abs(System.currentTimeMillis() - peek.timestamp) > 600000L) {
                        requestCodeFlag = 1;
                    }
                    if (requestCodeFlag != 0) {
                        recentRequests.poll();
                    }
                } else {
                    recentRequests.poll();
                }
                recentRequests.offer(new RecentEntry(request.uri.toString(), System.currentTimeMillis()));
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.d(SchemeRouter.TAG, e.getMessage());
            }
        }
        SchemeRequest requestClone = null;
        // The senior URL is tried first; the original, minus senior, waits in requestClone and
        // runs only if the attempt ends with 301 or 302.
        if (request.getParam("senior") != null) {
            String previousUrl = request.getParam("senior");
            requestClone = request.clone();
            requestClone.removeParam("senior");
            request = new SchemeRequest(Uri.parse(previousUrl), request.origin);
        }
        String scheme = "";
        if (request.uri != null) {
            // Example: host v1 with path /novel/open gives the key v1/novel/open; a path-only URI
            // uses its path without the leading slash.
            if (JsonBuilder.isPathOnly(request.uri) && request.uri.getPath() != null && request.uri.getPath().length() > 1) {
                scheme = request.uri.getPath().substring(1);
            } else {
                scheme = request.uri.getHost() + request.uri.getPath();
            }
        }
        if (SchemeRouter.aliases.get(scheme) != null) {
            String sourceScheme = (String) SchemeRouter.aliases.get(scheme);
            if (request.uri != null && scheme != null && sourceScheme != null) {
                // Replaces every occurrence of the key in the whole URL, query included; segments
                // are recomputed, but params stay as parsed before.
                String targetUrl = request.uri.toString().replace(scheme, sourceScheme);
                if (!TextUtils.isEmpty(targetUrl)) {
                    request.uri = Uri.parse(targetUrl);
                    request.segments = JsonBuilder.getPathSegments(request.uri);
                }
            }
        }
        // Runs on every dispatch, including the recursive backup and senior retries, and its
        // return value is ignored.
        SchemeRouter.flowTracker.intercept(context, request, pageTracker);
        // A clone keeps the sub-dispatcher's cursor moves away from request, which class routing
        // later reads from its first segment.
        SchemeRequest subRequest = request.clone();
        String segment = subRequest.nextSegment(true);
        boolean flag = false;
        if (!TextUtils.isEmpty(segment)) {
            BaseSchemeDispatcher schemeDispatcher = (BaseSchemeDispatcher) this.subDispatchers.get(segment);
            if (schemeDispatcher != null) {
                boolean subFlag = schemeDispatcher.dispatch(context, subRequest, pageTracker);
                if (subRequest.result != null) {
                    int status = subRequest.result.optInt("status", -1);
                    // Statuses 301 and 302 let routing continue; any other status ends dispatch
                    // here, and a nonzero one is also sent through the callback.
                    if (status != 301 && status != 302) {
                        if (status != 0) {
                            JsonBuilder.invokeCallback(pageTracker, subRequest, subRequest.result);
                        }
                        request.result = subRequest.result;
                        return subFlag;
                    }
                } else if (subFlag) {
                    return true;
                }
            }
        }

        if (!isValid(context, request)) {
            request.result = JsonBuilder.buildResult(null, 401);
        } else {
            flag = routeToSubDispatcher(context, request, pageTracker);
        }
        // The backup is dispatched recursively, so it may name its own backup, and it becomes the
        // request used below.
        if (!(flag || request.getParam("backup") == null)) {
            String backupUrl = request.getParam("backup");
            SchemeRequest backupRequest = new SchemeRequest(Uri.parse(backupUrl), subRequest.origin);
            flag = dispatch(context, backupRequest, pageTracker);
            request = backupRequest;
        }
        // request's result is preferred, except that a 302 from the sub-dispatcher outranks a 301
        // from class routing.
        JSONObject result = subRequest.result;
        if (request.result != null) {
            if (result != null && result.optInt("status", -1) == 302 && request.result.optInt("status", -1) == 301) {
                result = subRequest.result;
            } else {
                result = request.result;
            }
        }

        // A missing status reads as -1 and, like 0, sends no callback.
        if ((!flag || request.result != null) && result != null) {
            int status = result.optInt("status", -1);
            if (status == 301 || status == 302) {
                if (requestClone != null) {
                    flag = dispatch(context, requestClone, pageTracker);
                    return flag;
                } else if (request.getParam("upgrade") != null && request.getParam("upgrade").equals("1")) {
                    String schemeUrl;
                    if (request.uri == null) {
                        schemeUrl = "null";
                    } else {
                        schemeUrl = request.uri.toString();
                    }
                    String code = request.removeParam("upgrade");
                    if (TextUtils.equals(code, "1") && !request.handled) {
                        NovelUtils.getService().prepare(context);
                        JSONObject var = new JSONObject();
                        try {
                            var.put("scheme", schemeUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        NovelUtils.getService().report("328", var.toString());
                    }
                }
            }

            if (status > 0) {
                JsonBuilder.invokeCallback(pageTracker, request, result);
            }
        }

        // Where senior or backup replaced request, the result lands on that replacement rather
        // than on the caller's object.
        request.result = result;
        return flag;
    }

    public boolean isValid(Context ctx, SchemeRequest req) {
        return !(req == null || req.uri == null) && (TextUtils.equals(req.origin, "inside") || TextUtils.equals(req.origin, "outside") || BaseSchemeDispatcher.debug);
    }

    /**
     * The router has no action of its own, so class routing that falls through gets 302, which
     * routeToSubDispatcher turns into 301 when the unknown segment was not the last.
     */
    public boolean handle(Context ctx, SchemeRequest req, PageTracker tracker) {
        req.result = JsonBuilder.buildResult(null, 302);
        return false;
    }

    public Class findDispatcherClass(String clazz) {
        return (Class) dispatcherClasses.get(clazz);
    }

    public String getName() {
        return "dispatcher_not_first_level";
    }

    /**
     * An empty name or a null dispatcher is ignored, and a repeated name replaces the earlier
     * entry.
     */
    public void registerSubDispatcher(String name, BaseSchemeDispatcher dispatcher) {
        if (!TextUtils.isEmpty(name) && dispatcher != null) {
            this.subDispatchers.put(name, dispatcher);
        }
    }

    static {
        // Static blocks run in textual order at class load, so the tables and both provider lists
        // exist before any constructor runs.
        SchemeRouter.flowTracker = new InterceptorChain();
        dispatcherClasses = new HashMap();
        aliases = new HashMap();
        recentRequests = new ConcurrentLinkedQueue();
    }

    /**
     * Indexing happens under the class lock and only while a table is empty, so concurrent
     * constructions fill each table once.
     */
    public SchemeRouter() {
        this.subDispatchers = new HashMap();
        synchronized (SchemeRouter.class) {
            if (SchemeRouter.dispatchers != null && SchemeRouter.dispatcherClasses.isEmpty()) {
                BaseSchemeDispatcher baseSchemeDispatcher;
                for (Object classEntry : SchemeRouter.dispatchers) {
                    baseSchemeDispatcher = (BaseSchemeDispatcher) classEntry;
                    // The first dispatcher with a given name wins; a later duplicate throws only
                    // in debug builds and is skipped otherwise.
                    if (SchemeRouter.dispatcherClasses.get(baseSchemeDispatcher.getName()) == null) {
                        SchemeRouter.dispatcherClasses.put(baseSchemeDispatcher.getName(), baseSchemeDispatcher.getClass());
                    } else if (DEBUG) {
                        throw new IllegalArgumentException("duplicate schemeDispatcher name:" + baseSchemeDispatcher.getName());
                    }
                }
            }
            if (SchemeRouter.interceptors != null && SchemeRouter.flowTracker.interceptors.isEmpty()) {
                for (Object obj : SchemeRouter.interceptors) {
                    FileUtils.check(obj);
                    SchemeRouter.flowTracker.add(obj);
                }
            }
        }
    }

    static {
        ProviderHolder interceptorBuilder = ProviderHolder.create();
        interceptorBuilder.setProvider(new EmptyListProvider());
        ProviderHolder dispatcherBuilder = ProviderHolder.create();
        dispatcherBuilder.setProvider(new DispatcherListProvider());
        SchemeRouter.dispatchers = dispatcherBuilder.getList();
        SchemeRouter.interceptors = interceptorBuilder.getList();
    }

}
