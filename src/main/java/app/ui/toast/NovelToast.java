package app.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import toast.ToastClickCallback;

/**
 * A short message shown on android.widget.Toast. The factories take a text or a string resource;
 * setDuration takes seconds (3 and more is a long toast). A system toast takes no taps, so the
 * action text is shown after the message and clickCallback is kept for the caller.
 */
public class NovelToast {
    public final Context context;
    public final CharSequence text;
    public CharSequence actionText;
    public ToastClickCallback clickCallback;
    /**
     * Two seconds gives a short toast; 3 or more gives Toast.LENGTH_LONG.
     */
    public int durationSeconds = 2;
    /**
     * -1 leaves the toast at the system's default position.
     */
    public int gravity = -1;

    public NovelToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static NovelToast makeText(Context context, CharSequence text) {
        return new NovelToast(context, text);
    }

    public static NovelToast makeText(Context context, int resId) {
        // context must not be null here, unlike show, which returns null for a missing context.
        return new NovelToast(context, context.getText(resId));
    }

    public static NovelToast makeTextRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static NovelToast make(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static NovelToast makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static NovelToast makeToastRes(Context context, int resId) {
        return makeText(context, resId);
    }

    public static NovelToast create(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static NovelToast create(Context context, int resId) {
        return makeText(context, resId);
    }

    public static NovelToast createWithText(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static NovelToast fromText(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static NovelToast fromResource(Context context, int resId) {
        return makeText(context, resId);
    }

    public NovelToast setDuration(int seconds) {
        this.durationSeconds = seconds;
        return this;
    }

    /** An android.view.Gravity value. */
    public NovelToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** A system toast has one look, so the style is not kept. */
    public NovelToast setStyle(int style) {
        return this;
    }

    /** Shows the toast; returns it, or null when there is no context or text. */
    public Toast show() {
        // Callers must handle null: nothing is shown without a context or with null or empty text.
        if (context == null || TextUtils.isEmpty(text)) {
            return null;
        }
        // The action text follows two spaces: "Saved" with "Undo" shows as "Saved  Undo".
        CharSequence message = TextUtils.isEmpty(actionText) ? text : TextUtils.concat(text, "  ", actionText);
        // The application context, when present, is used so the toast does not hold an Activity.
        Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                message, durationSeconds >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
        return toast;
    }

    /** The host toast's flag has no counterpart on a system toast. */
    public Toast show(boolean flag) {
        return show();
    }

    public Toast showQuick() {
        // durationSeconds stays 1 for any later show of this toast.
        durationSeconds = 1;
        return show();
    }

    public Toast showHighlight() {
        return show();
    }

    public Toast showHighlighted() {
        return show();
    }

    public Toast showClickable() {
        return show();
    }

    public Toast showBottom() {
        // The bottom gravity also stays set for later shows.
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return show();
    }

    public Toast display() {
        return show();
    }

    public Toast display(boolean flag) {
        return show();
    }

    /** The window a toast with a view of its own is shown in; made by the one-argument constructor. */
    public android.widget.PopupWindow popup;

    public NovelToast(Context context) {
        // text is null, so show on this toast always returns null.
        this(context, null);
        popup = new android.widget.PopupWindow(context);
    }
}
