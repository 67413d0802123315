/*
 * Builds a three-button alert whose title, message, button texts, colors and handlers are all
 * fixed at construction. The constructor stores them and sets the layout; show() fills the texts,
 * hides any button with empty text, attaches one forwarding listener per button, sizes the window,
 * applies colors and then displays. A click goes from the button through its listener to the
 * matching FreeAdDialogHandler, together with this dialog. dismiss() logs exceptions instead of
 * throwing them.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import base.BaseDialog;
import com.example.novelaarmerge.R;

import app.velrora.FreeAdDialogHandler;

import app.novel.ui2.Logger;

import telrevo.TelreVoHelper;

import novel.util.DensityUtils;

public final class CustomAlertDialog extends BaseDialog {

    public String title;
    public String message;
    public String positiveText;
    public String neutralText;
    public String negativeText;
    /**
     * A value of -1 selects the default color in applyStyle. Since opaque white is also -1 as an
     * int, passing white explicitly gets the default instead.
     */
    public int positiveColor;
    public int negativeColor;
    public int neutralColor;



    /**
     * The listeners call these without null checks, so each button shown with text needs a
     * non-null handler.
     */
    public FreeAdDialogHandler positiveCallback;
    public FreeAdDialogHandler neutralCallback;
    public FreeAdDialogHandler negativeCallback;

    public CustomAlertDialog(Context context,
                             String title,
                             String message,
                             String positiveText,
                             int positiveColor,
                             String neutralText,
                             int neutralColor,
                             String negativeText,
                             int negativeColor,
                             FreeAdDialogHandler positiveCallback,
                             FreeAdDialogHandler neutralCallback,
                             FreeAdDialogHandler negativeCallback) {
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);

        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;
        this.positiveCallback = positiveCallback;
        this.neutralCallback = neutralCallback;
        this.negativeCallback = negativeCallback;
        setContentView(R.layout.novel_alert_dialog);
        // Touching outside the window closes the dialog, unlike the fragment dialogs in this
        // package.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Colors and drawables come from the application context's resources, and only the day-style
     * backgrounds are used; there is no night branch. The positive button gets the right-hand
     * selector and the negative the left-hand one, while the neutral button keeps its layout
     * background.
     */
    public final void applyStyle() {
        Resources r = TelreVoHelper.getAppContext().getResources();
        Drawable dialog_bg = r.getDrawable(R.drawable.novel_styles_dialog_bg_white);
        int title_color = r.getColor(R.color.dialog_title_text_color);
        int btn_color = r.getColor(R.color.dialog_btn_text_color);
        int btn_color_default = r.getColor(R.color.novel_color_EE6420_download);
        int msg_color = r.getColor(R.color.box_dialog_message_text_color);
        int white = r.getColor(R.color.novel_dialog_gray);
        Drawable btn_bg_right = r.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_right_selector);
        Drawable btn_bg_left = r.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_left_selector);
        findViewById(R.id.dialog_root).setBackground(dialog_bg);
        TextView titleTextView = (TextView) findViewById(R.id.dialog_title);
        titleTextView.setTextColor(title_color);
        TextView messageTextView = (TextView) findViewById(R.id.dialog_message);
        messageTextView.setTextColor(msg_color);
        TextView positiveTextView = (TextView) findViewById(R.id.positive_button);
        // For example, a positiveColor of -1 gives the resource color novel_color_EE6420_download,
        // while 0xFF0000FF stays blue. The negative button falls back to a different resource
        // color.
        positiveTextView.setTextColor(positiveColor == -1 ? btn_color_default : positiveColor);
        TextView neutralTextView = (TextView) findViewById(R.id.neutral_button);
        neutralTextView.setTextColor(neutralColor == -1 ? btn_color_default : neutralColor);
        TextView negativeTextView = (TextView) findViewById(R.id.negative_button);
        negativeTextView.setTextColor(negativeColor == -1 ? btn_color : negativeColor);
        ((TextView) findViewById(R.id.positive_button)).setBackground(btn_bg_right);
        ((TextView) findViewById(R.id.negative_button)).setBackground(btn_bg_left);
        // All three dividers use the color held in the variable named white.
        findViewById(R.id.divider2).setBackgroundColor(white);
        findViewById(R.id.divider3).setBackgroundColor(white);
        findViewById(R.id.divider4).setBackgroundColor(white);
    }


    /**
     * Null or empty text sets the view to GONE, so the layout collapses around the missing button.
     */
    public final void bindText(TextView textView, String text) {
        if (text != null && text.length() != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Any exception from the base dismiss is logged and swallowed, so handlers can call dismiss
     * without guarding it.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }


    @Override
    public void show() {
        // Get views
        TextView titleTextView = (TextView) findViewById(R.id.dialog_title);
        TextView messageTextView = (TextView) findViewById(R.id.dialog_message);
        TextView positiveTextView = (TextView) findViewById(R.id.positive_button);
        TextView neutralTextView = (TextView) findViewById(R.id.neutral_button);
        TextView negativeTextView = (TextView) findViewById(R.id.negative_button);
        // Set title and message
        titleTextView.setText(title);
        messageTextView.setText(message);
        // Positive
        bindText(positiveTextView, positiveText);
        // divider3 takes the positive button's visibility and divider4 the neutral's, so a divider
        // disappears along with the button it belongs to.
        findViewById(R.id.divider3).setVisibility(positiveTextView.getVisibility());
        // Neutral
        bindText(neutralTextView, neutralText);
        findViewById(R.id.divider4).setVisibility(neutralTextView.getVisibility());
        // Negative
        bindText(negativeTextView, negativeText);

        // Register listeners
        positiveTextView.setOnClickListener(new PositiveClickListener(this));
        // None of the listeners dismiss the dialog; each passes the dialog to its handler, which
        // decides whether to close it.
        neutralTextView.setOnClickListener(new NeutralClickListener(this));
        negativeTextView.setOnClickListener(new NegativeClickListener(this));


        Resources resources = getContext().getResources();
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // Leaves a 36dp margin on each side. For example, a 1080px display at density 3 gives 1080
        // - 2 * 108 = 864px.
        layoutparams.width = DensityUtils.getDisplayWidth() - 2 * resources.getDimensionPixelSize(R.dimen.novel_dimens_36dp);
        getWindow().setAttributes(layoutparams);
        // Colors are applied after the texts and visibilities are set and before the base show.
        applyStyle();
        super.show();
    }

}
