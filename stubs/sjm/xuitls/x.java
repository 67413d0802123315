// Stand-in for the renamed xUtils3 entry point: app setup, the registered HTTP manager and view
// injector, task starting, database opening, and image binding (an image is read from its URL off
// the main thread and set on the view).
package sjm.xuitls;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import app.task.Callback;
import sjm.xuitls.common.task.AbsTask;
import sjm.xuitls.ex.DbException;

public final class x {
    private static final ImageManager IMAGE = new ImageManager();
    private static final TaskController TASK = new TaskController();
    private static volatile HttpManager httpManager;
    private static volatile ViewInjector viewInjector;
    private static volatile Application app;

    public static Application app() {
        return app;
    }

    /**
     * Opens the database the config names. Its manager is sjm.xuitls.DbManagerImpl, which lives
     * with the app's own table code, so it is reached by name.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDb(Object daoConfig) throws DbException {
        try {
            return (T) Class.forName("sjm.xuitls.DbManagerImpl")
                    .getMethod("getInstance", daoConfig.getClass()).invoke(null, daoConfig);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof DbException ? (DbException) cause : new DbException(cause.getMessage(), cause);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static HttpManager http() {
        return httpManager;
    }

    public static TaskController task() {
        return TASK;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }

        /**
         * Empty in this stub, so the flag changes nothing, unlike xUtils3, where it sets the value
         * that x.isDebug() reports.
         */
        public static void setDebug(boolean debug) {
        }

        public static void setHttpManager(HttpManager manager) {
            httpManager = manager;
        }

        public static void setViewInjector(ViewInjector injector) {
            viewInjector = injector;
        }
    }

    public static class TaskController {
        /** Starts the task in the background and hands it back. */
        public <T extends AbsTask<?>> T start(T task) {
            task.start();
            return task;
        }

        /** Runs the task on the calling thread and returns its result. */
        public <R> R startSync(AbsTask<R> task) {
            // Checked errors from run come back wrapped in a RuntimeException here, while
            // xUtils3's startSync declares throws Throwable and passes them on unwrapped.
            try {
                return task.run();
            } catch (RuntimeException e) {
                throw e;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static class ImageManager {
        private final Handler main = new Handler(Looper.getMainLooper());

        public void bind(ImageView view, String url) {
            bind(view, url, null);
        }

        public void bind(ImageView view, String url, Callback callback) {
            if (url == null || url.isEmpty()) {
                deliver(view, null, new IllegalArgumentException("empty url"), callback);
                return;
            }
            // Each call starts a new thread and decodes the image in full, with no cache, unlike
            // xUtils3's image manager, which keeps loaded images in a memory cache.
            new Thread(() -> {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IllegalStateException("not an image: " + url);
                    }
                    deliver(view, new BitmapDrawable(view.getResources(), bitmap), null, callback);
                } catch (Exception e) {
                    deliver(view, null, e, callback);
                }
            }).start();
        }

        private void deliver(ImageView view, Drawable drawable, Throwable error, Callback callback) {
            main.post(() -> {
                if (drawable != null) {
                    view.setImageDrawable(drawable);
                }
                if (callback != null) {
                    if (drawable != null) {
                        callback.onSuccess(drawable);
                    } else {
                        callback.onError(error, false);
                    }
                    callback.onFinished();
                }
            });
        }
    }
}
