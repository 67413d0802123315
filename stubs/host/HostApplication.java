// Stands in for the host app's Application: fills the host runtime's context, registers its
// read-aloud service, its launch hook of browse links, its book-end step (the reader shows the
// book's last page) and its plug-in bridge (HostPlugins), and keeps track of the top activity (its
// own and the host runtime's tracker). As on Android, the content of an image answer is its stream
// (the JVM would make an image of it). Nobody is signed in.
package host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;

import app.runtime2.AppRuntime;

public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppRuntime.hostContext = this;
        AppRuntime.appContext = this;
        config.AppConfig.context = this;
        unionid.UnionIdEncoder.packageName = getPackageName();
        host.tts.HostSpeech.register(this);
        api.PluginHost.instance = new HostPlugins();
        // At the book's end the host has the reader show the book's last page.
        eventdispatch.ReaderEventDispatcher.getInstance().handlers.put("callshowlastpage", (event, json) -> {
            app.lastpage.LastPageHelper.showLastPage();
            return null;
        });
        host.framework.runtime.core.AppRuntime.activityHolder = () -> AppRuntime.topActivity;
        app.registry.HandlerRegistry.launchHook = new HostLaunchHook();
        // The host loads the plug-in's JS interface; its class registers the page bridge's factory
        // and makes the scheme bridge, which registers the service that the router's "novel"
        // dispatcher asks for.
        try {
            Class.forName("novel.jsbridge.NovelCoreJsInterface");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        novelhost.app.runtime.tracker.ActivityTracker.register(this);
        try {
            URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error e) {
            // The JVM takes one factory: the first application of the run set it.
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                AppRuntime.topActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppRuntime.topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppRuntime.topActivity == activity) {
                    AppRuntime.topActivity = null;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        });
    }
}
