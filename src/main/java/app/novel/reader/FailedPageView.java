/*
 * Builds and drives an error overlay inside a given container. The constructor inflates the layout
 * once, hidden, and adds it to the container; the show methods then position, wire and style its
 * buttons. showErrorPage reveals the overlay with only the retry button, hiding the change, report
 * and sub-region buttons and the soft keyboard. showChangeButton and showReportButton can add
 * their buttons afterwards, themed dark or light by the reader controller's profile name. The
 * report button switches to a disabled success label for error-code and key pairs found in
 * reportedKeys. The reader controller comes from ActivityHolder.instance, and button setup in the
 * show methods is skipped without it.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader2.ActivityHolder;
import app.reading.progress.ReaderManager;
import app.reading.progress.event.ReaderEventCenter;
import app.reading.progress.StatisticEvent;
import callbacks.event.EventCallback;
import com.example.novelaarmerge.R;
import reader.controller.ReaderController;

import java.util.HashSet;
import java.util.Set;

public class FailedPageView {
    /**
     * Combines both parts into a reportedKeys entry; for example, error 5 with key "abc" gives
     * "5_abc".
     */
    public static String formatKey(int errorCode, String key) {
        return errorCode + "_" + key;
    }

    /**
     * Set by showErrorPage and cleared only by hideRetryButton, and only when the retry button
     * exists.
     */
    public boolean errorShowing;
    public Context context;
    /**
     * Holds keys made by formatKey; a key found here makes the report button disabled with the
     * success text.
     */
    public Set reportedKeys;

    public EventCallback listener;
    public RelativeLayout rootLayout;
    public View changeButton;
    public TextView changeButtonText;
    public TextView reportButton;
    public TextView retryButton;
    public TextView subRegionButton;
    /**
     * The overlay root is added to this parent in createViews, so it must be non-null at
     * construction.
     */
    public ViewGroup container;

    /**
     * Hides only the retry button; the overlay root and the other buttons keep their visibility.
     */
    public void hideRetryButton() {
        if (retryButton != null) {
            retryButton.setVisibility(View.GONE);
            errorShowing = false;
        }
    }

    /**
     * Delegates to showErrorPage, passing the reload string as the hint.
     */
    public void showRetryButton(int marginLeft, int marginBottom, View.OnClickListener onClickListener) {
        showErrorPage(context.getResources().getString(R.string.bdreader_emptyview_reload), marginLeft, marginBottom, onClickListener);
    }

    /**
     * Shows the report button, positioned, wired and themed for the current profile, with its text
     * and enabled state chosen by updateReportButtonText. When ReaderManager's tapEnabled is
     * false, the button is hidden instead.
     */
    public void showReportButton(int errorCode, String key, int marginLeft, int marginBottom, View.OnClickListener onClickListener) {
        if (!ReaderManager.getInstance(context).tapEnabled) {
            reportButton.setVisibility(View.GONE);
            return;
        }
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        // Without the button or a reader controller, the call returns and leaves visibility
        // unchanged.
        if (reportButton == null || readerController == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) reportButton.getLayoutParams();
        // Only the left and bottom margins come from the caller; top and right are set to 0.
        lp.setMargins(marginLeft, 0, 0, marginBottom);
        reportButton.setLayoutParams(lp);
        reportButton.setOnClickListener(onClickListener);
        // The profile named "defaultDark" gets the dark selector and text colour; any other
        // profile name, null included, gets the light ones.
        if ("defaultDark".equals(readerController.getCurrentProfileName())) {
            reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
            reportButton.setTextColor(context.getResources().getColor(R.color.ff76310f));
        } else {
            reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
            reportButton.setTextColor(context.getResources().getColor(R.color.ee6420));
        }
        updateReportButtonText(errorCode, key);
        reportButton.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the error as showing and reveals the overlay. The retry button is positioned, wired
     * and shown only when it exists and a reader controller is set.
     */
    public void showErrorPage(String hint, int marginLeft, int marginBottom, View.OnClickListener onClickListener) {
        this.errorShowing = true;
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        if (retryButton != null && readerController != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
            lp.setMargins(marginLeft, 0, 0, marginBottom);
            retryButton.setLayoutParams(lp);
            retryButton.setOnClickListener(onClickListener);
            retryButton.setVisibility(View.VISIBLE);
        }
        // Reported on every call, before the other buttons are hidden.
        if (listener != null) {
            this.listener.onEvent(StatisticEvent.EVENT_SHOW_ERROR_PAGE);
        }
        // The change, report and sub-region buttons are hidden here, so only later
        // showChangeButton or showReportButton calls bring them back.
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
        hideSubRegionButton();
        // rootLayout is created by the constructor, so it is non-null here.
        rootLayout.setVisibility(View.VISIBLE);
        // When the context is an Activity, the soft keyboard is hidden using the decor view's
        // window token; other contexts skip this step.
        Context ctx = this.context;
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            IBinder token = activity.getWindow().getDecorView().getWindowToken();
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * Hides the change and report buttons but leaves the retry button, the sub-region button and
     * the overlay as they are.
     */
    public void hideButtons() {
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
    }

    /**
     * Positions, wires and themes the change button, then shows it. Nothing changes if the button,
     * its text view or a reader controller is missing. The colour goes on the text view and the
     * background goes on the button.
     */
    public void showChangeButton(int marginLeft, int marginBottom, View.OnClickListener listener) {
        ReaderController readerController = (ReaderController) ActivityHolder.instance;
        if (changeButton == null || changeButtonText == null || readerController == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
        lp.setMargins(marginLeft, 0, 0, marginBottom);
        changeButton.setLayoutParams(lp);
        changeButton.setOnClickListener(listener);
        if ("defaultDark".equals(readerController.getCurrentProfileName())) {
            changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
            changeButtonText.setTextColor(context.getResources().getColor(R.color.ff76310f));
        } else {
            changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
            changeButtonText.setTextColor(context.getResources().getColor(R.color.ee6420));
        }
        changeButton.setVisibility(View.VISIBLE);
    }

    /**
     * A key already in reportedKeys disables the button and shows the success text; any other key
     * re-enables it with the normal report text. For example, once "5_abc" is in the set, the call
     * with 5 and "abc" disables the button.
     */
    public final void updateReportButtonText(int errorCode, String key) {
        String fmtKey = formatKey(errorCode, key);
        if (reportedKeys.contains(fmtKey)) {
            this.reportButton.setEnabled(false);
            this.reportButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
        } else {
            this.reportButton.setEnabled(true);
            this.reportButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
        }
    }

    /**
     * Reads ReaderEventCenter's callback once, so a later replacement of that callback is not seen
     * by this view.
     */
    public FailedPageView(Context context, ViewGroup root) {
        this.context = context;
        this.listener = ReaderEventCenter.sInstance.eventCallback;
        this.container = root;
        this.reportedKeys = new HashSet();
        // Views are built during construction, so every field set in createViews is ready once the
        // constructor returns.
        createViews();
    }

    public void hideSubRegionButton() {
        if (this.subRegionButton != null) {
            this.subRegionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the retry layout into a full-size RelativeLayout, looks up the buttons by id, sets
     * the default change and report labels, and adds the hidden root to the container. The null
     * check makes repeat calls do nothing.
     */
    public final void createViews() {
        if (this.rootLayout == null) {
            this.rootLayout = new RelativeLayout(this.context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            this.rootLayout.setLayoutParams(lp);
            LayoutInflater.from(this.context).inflate(
                    R.layout.bdreader_main_failed_retry,
                    this.rootLayout,
                    true
            );
            changeButton = this.rootLayout.findViewById(R.id.bdreader_failed_site_change_button);
            changeButtonText = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_change_button_text);
            reportButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_report_button);
            retryButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_site_retry_button);
            subRegionButton = (TextView) this.rootLayout.findViewById(R.id.bdreader_failed_sub_region_button);
            // changeButtonText and reportButton are used without null checks, so the layout must
            // contain those ids.
            changeButtonText.setText(this.context.getResources().getString(R.string.bdreader_failed_site_change_button_text));
            reportButton.setText(this.context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
            this.rootLayout.setVisibility(View.GONE);
            this.container.addView(this.rootLayout);
        }
    }
}
