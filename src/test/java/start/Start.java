package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads2.AdManager;
import com.torrino.sjmsdk.SjmSdk;
import prefs.NovelPrefs;
import server.ContentServer;
import server.VoiceAdServer;
import telrevo.TelreVoHelper;

/**
 * The start: runs the app under Robolectric. It starts an activity of the manifest (the launcher
 * unless -Dstart.activity names one; -Dstart.data and -Dstart.extras=k=v,k=v go into the intent,
 * {server} in them standing for the content server's base URL),
 * prints the texts the window and a shown dialog show, writes target/start-N.png, then clicks the views named in
 * -Dstart.click=id1,id2 in turn (an id, 'back' for the back key, or a shown text or link), printing
 * the screen in front after each click. -Dstart.wait=ms
 * lets the app run that long before each screen is taken, so that answers from the server arrive.
 * -Dstart.adapp=appId sets up the ad SDK first, as the Flutter app's init call does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Ids in -Dstart.click are looked up by name in this package's resources.
     */
    private static final String PACKAGE = "com.example.novelaarmerge";

    @Test
    public void start() throws Exception {
        // A debug run: the app's debug server setting points it at the content server stand-in.
        String server = new ContentServer().start();
        // True also points the web pages at the server.
        pointAt(server, true);
        // The voice ad SDK's debug setting points it at its ad server's stand-in.
        VoiceAdServer.pointSdkAt(RuntimeEnvironment.getApplication(), new VoiceAdServer().start());
        String adApp = System.getProperty("start.adapp");
        if (!empty(adApp)) {
            // As the Flutter app's 'init' call: the ad SDK asks the config server for the app's ad positions.
            SjmSdk.init(RuntimeEnvironment.getApplication(), adApp);
            // Waits 10 s at most and goes on even if the platforms never arrive, since await
            // doesn't fail.
            await(() -> AdManager.getInstance().getPlatforms() != null);
        }
        // Data and extras default to empty, which run treats as absent.
        run(System.getProperty("start.activity"), System.getProperty("start.data", "").replace("{server}", server),
                System.getProperty("start.extras", "").replace("{server}", server), System.getProperty("start.click"));
    }

    /** Starts the content server stand-in and points the app at it (with pages, its web pages too). */
    public static ContentServer startServer(boolean pages) throws IOException {
        ContentServer server = new ContentServer();
        pointAt(server.start(), pages);
        return server;
    }

    /** Points the app's debug server setting at the base URL, and with pages its web pages' setting. */
    public static void pointAt(String base, boolean pages) {
        TelreVoHelper.enabled = true;
        NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_server_connect_url", base);
        if (pages) {
            NovelPrefs.get("NOVEL_SP_READER").putString("key_debug_fe_connect_url", base);
        }
    }

    /** Runs the tasks due on the main looper every 20 ms until done holds, for 10 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, null);
    }

    /** As await, but moves the main looper's clock on 20 ms each time, so that delayed tasks run. */
    public static void awaitTicking(BooleanSupplier done) throws InterruptedException {
        await(done, Duration.ofMillis(20));
    }

    /**
     * Checks done before the first sleep, so a condition already met returns at once. After 10 s
     * of wall time it returns without failing, so callers assert the result themselves. The sleep
     * gives background threads, such as server answers, real time.
     */
    private static void await(BooleanSupplier done, Duration tick) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            if (tick == null) {
                // Runs only the tasks due now; the looper's clock doesn't move.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(tick);
            }
        }
    }

    /** The texts of the shown text views under the view, a line each. */
    public static String shownTexts(View view) {
        // isShown also needs every ancestor visible and the view attached to a window.
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // For a view that isn't a group, the condition ends the loop before any pass.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The text view holding text, shown or not. */
    public static View find(View view, String text) {
        // contentEquals compares characters, so styled text matches too. text must not be null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Returns what each screen showed, the first line naming its activity. */
    public static List<String> run(String activity, String data, String extras, String clicks)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = empty(activity)
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        if (!empty(data)) {
            intent.setData(Uri.parse(data));
        }
        if (!empty(extras)) {
            // Each pair splits at its first '=': the key is trimmed and the value kept as is, so a
            // value may hold '=' but not ','. Every pair needs an '='.
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq).trim(), pair.substring(eq + 1));
            }
        }
        // Toasts shown before this run aren't reported on its first screen.
        toastsSeen = ShadowToast.shownToastCount();
        Deque<Activity> stack = new ArrayDeque<>();
        stack.push(launch(intent));
        List<String> screens = new ArrayList<>();
        screens.add(show(front(app, stack), 0));
        if (!empty(clicks)) {
            int n = 1;
            for (String name : clicks.split(",")) {
                Activity current = stack.peek();
                // An id of 0 means no id has this name. The view is looked up only in the front
                // activity.
                int id = app.getResources().getIdentifier(name.trim(), "id", PACKAGE);
                View view = id == 0 ? null : current.findViewById(id);
                // Taken before the click, as the screen the user tapped.
                Dialog dialog = shownDialog(current);
                // 'back' is checked first, so it wins even over an id named back.
                if (name.trim().equals("back")) {
                    // As the device: the key goes down and up through the activity's key handling.
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else if (view != null) {
                    view.performClick();
                } else if (!(dialog != null && tap(dialog.getWindow().getDecorView(), name.trim()))
                        && !tap(current.getWindow().getDecorView(), name.trim())) {
                    throw new IllegalArgumentException("no view '" + name + "' in "
                            + current.getClass().getName());
                }
                // Runs the tasks the click posted before the next screen is taken.
                shadowOf(Looper.getMainLooper()).idle();
                screens.add(show(front(app, stack), n++));
            }
        }
        return screens;
    }

    /** Taps the shown text: the link that shows it, else the clickable view around the text view holding it. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText() instanceof Spanned) {
            Spanned shown = (Spanned) ((TextView) view).getText();
            // Only the text's first place in the view is checked, and the first link over it is
            // clicked.
            int at = shown.toString().indexOf(text);
            ClickableSpan[] links = at < 0 ? new ClickableSpan[0] : shown.getSpans(at, at + text.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(view);
                return true;
            }
        }
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            // Walks up to the nearest ancestor with a click listener. The root's parent isn't a
            // View, so the walk ends there. With no such ancestor, the search goes on in other
            // views.
            for (View clicked = view; clicked instanceof View; clicked = (View) clicked.getParent()) {
                if (clicked.hasOnClickListeners()) {
                    return clicked.performClick();
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog shown over the activity, or null (one whose activity is gone or behind isn't seen). */
    private static Dialog shownDialog(Activity activity) {
        // Only the latest dialog is considered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // Unwraps wrappers, such as a themed context, down to the activity the dialog was made
        // for; it is compared by identity.
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == activity && !activity.isFinishing() && dialog.isShowing() ? dialog : null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; front sets it before launching.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup creates, starts, resumes and makes the activity visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activities started meanwhile, drops finished ones; returns the one in front. */
    private static Activity front(Application app, Deque<Activity> stack) throws Exception {
        // Runs pending tasks first, so activities they start are in the queue.
        settle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName target = next.getComponent() != null
                    ? next.getComponent() : next.resolveActivity(app.getPackageManager());
            // A permission request resolves to no activity here; it is answered as denied to the
            // front activity.
            if (target == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                refusePermissions(stack.peek());
                settle();
                continue;
            }
            // Intents nothing in the app handles, such as a browser link, are printed and skipped.
            if (target == null) {
                System.out.println("(started, no activity for it: " + next + ")");
                continue;
            }
            stack.push(launch(next.setComponent(target)));
            // Each new activity gets looper time, so activities it starts are drained in the same
            // loop.
            settle();
        }
        // The bottom activity is kept even when finishing, so there is always a front to show.
        while (stack.size() > 1 && stack.peek().isFinishing()) {
            stack.pop();
        }
        return stack.peek();
    }

    /** Answers the activity's permission request as the system does when the manifest asks for none of them. */
    private static void refusePermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Shared by every run in the JVM: the toast count already reported.
     */
    private static int toastsSeen;

    /** Runs the main looper for -Dstart.wait milliseconds (none by default). */
    private static void settle() throws InterruptedException {
        // With the default 0 this runs the due tasks once. Otherwise each 20 ms of real sleep is
        // matched by 20 ms of looper time.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 0L);
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static String show(Activity activity, int n) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        View decor = activity.getWindow().getDecorView();
        texts(decor, out);
        // Only the latest popup is checked.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("[popup]\n");
            texts(popup.getContentView(), out);
        }
        Dialog dialog = shownDialog(activity);
        if (dialog != null) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        // Only the latest of the toasts shown since the last screen is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        // A window that was never laid out has width 0. Creating a bitmap with width 0 throws, so
        // it is laid out at display size.
        if (decor.getWidth() == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            // The dialog's window over the screen's middle.
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog: on a 1080 px wide screen an 800 px dialog is drawn 140 px from
            // the left.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // One file per screen index, so a later run overwrites the same name.
        File png = new File("target/start-" + n + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream file = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        out.append("[png] ").append(png.getPath()).append('\n');
        System.out.print(out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden or gone view is skipped with everything under it. Attachment isn't checked
        // here, unlike shownTexts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
