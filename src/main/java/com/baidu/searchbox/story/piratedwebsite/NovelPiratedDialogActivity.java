/*
 * NovelPiratedDialogActivity runs one popup over the reader. onCreate marks the dialog as showing
 * and registers the activity with PiratedHelper. It then reads the source URL, the bundled book,
 * the gid and the shelf flag from the intent, optionally starts a background animator and builds
 * the dialog last, because the chosen branch reads those fields. The listener classes call back
 * through the static onAddToShelf, onAddToShelfConfirmed and onSkipAddToShelf helpers and read
 * private state through the static getters. Every close path goes through finishDialog, which
 * detaches the dismiss listener before dismissing.
 */
package com.baidu.searchbox.story.piratedwebsite;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.catalog.NovelUtility;
import app.novel.pirated.CloseClickListener;
import app.novel.pirated.ColorAnimListener;
import app.novel.pirated.DismissListener;
import app.novel.pirated.EncodeNoListener;
import app.novel.pirated.PiratedCloseClickListener;
import app.novel.pirated.PiratedDetailClickListener;
import app.novel.pirated.PiratedHelper;
import app.novel.pirated.PiratedReadClickListener;
import app.novel.pirated.ReadClickListener;
import app.novel.pirated.ShelfNoListener;
import app.novel.pirated.ShelfToastRunnable;
import app.novel.pirated.ShelfYesListener;
import app.novel.shelf3.BookShelfManager;
import app.reading.progress.ReadProgress;
import com.example.novelaarmerge.R;
import host.common.ui.activity.HostActivity;

/**
 * The dialog over the reader of a book read from another site (transcoded or hijacked). Intent
 * extras: dialog_type 0 (leave or keep reading, with current_url) or 1 (add the book_info_bundle's
 * book to the shelf); from the web bridge gid, need_toast and dec_type ("1" add to shelf, "0" read).
 */
public class NovelPiratedDialogActivity extends HostActivity {
    /**
     * Shared by all instances: set in onCreate and cleared in both finishDialog and onDestroy, so
     * it turns false however the activity ends.
     */
    public static boolean isShowing;

    /** The stat label of the popup. */
    public static class ReportInfo {
        public String label;
    }

    private AlertDialog dialog;
    private String sourceUrl;
    private ReadProgress shelfBook;
    private long gid;
    /**
     * Stays "" unless the intent carries dec_type; showDialog tests it with "1".equals, so a null
     * extra value simply counts as not "1".
     */
    private String shelfFlag = "";
    private ReportInfo reportInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
        PiratedHelper.getInstance().setActivity(this);
        sourceUrl = getIntent().getStringExtra("current_url");
        Bundle bundle = getIntent().getBundleExtra("book_info_bundle");
        if (bundle != null) {
            shelfBook = (ReadProgress) bundle.getSerializable("book_info");
        }
        // A gid from the web bridge wins. Only when it parses to zero or less and a book came in
        // the bundle does the book's positionId take over.
        gid = NovelUtility.parseLongOrDefault(getIntent().getStringExtra("gid"));
        if (gid <= 0 && shelfBook != null) {
            gid = NovelUtility.parseLongOrDefault(shelfBook.positionId);
        }
        // The hasExtra check keeps the "" default when dec_type is absent rather than overwriting
        // it with getStringExtra's result.
        if (getIntent().hasExtra("dec_type")) {
            shelfFlag = getIntent().getStringExtra("dec_type");
        }
        // An empty view fills the window; the visible content is the AlertDialog built next.
        setContentView(new View(this));
        // The background animation is on unless the caller passes false; the animator runs 0 to 1
        // over 300 ms, and its listener gets an ArgbEvaluator.
        if (getIntent().getBooleanExtra("is_need_background", true)) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ColorAnimListener(this, new ArgbEvaluator()));
            animator.setDuration(300);
            animator.start();
        }
        showDialog();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Branches are tried in order: any gid extra wins over dialog_type. For example, gid with
        // dec_type "1" gets PiratedDetailClickListener, while dec_type "0" or none gets
        // PiratedReadClickListener.
        if (getIntent().hasExtra("gid")) {
            builder.setView(buttons(getString(R.string.novel_add_book_toshelf_tip),
                    "1".equals(shelfFlag) ? new PiratedDetailClickListener(this) : new PiratedReadClickListener(this),
                    new CloseClickListener(this, 1)));
        } else if (getIntent().getIntExtra("dialog_type", 0) == 0) {
            // Reached with no gid extra when dialog_type is 0, which is also the default when the
            // extra is missing.
            builder.setView(buttons(getString(R.string.novel_chapter_exception),
                    new ReadClickListener(this), new CloseClickListener(this, 0)));
        } else if (shelfBook != null && shelfBook.pirateReadExp) {
            // Same test as isHijack: a hijacked book gets the platform OK and Cancel buttons
            // instead of the custom row.
            builder.setMessage(R.string.novel_add_book_toshelf_tip)
                    .setPositiveButton(android.R.string.ok, new ShelfYesListener(this, shelfBook))
                    .setNegativeButton(android.R.string.cancel, new ShelfNoListener(this, shelfBook));
        } else {
            // Everything else, such as dialog_type 1 with no book or a non-hijacked book, lands
            // here; both listeners then receive shelfBook, which may be null.
            builder.setView(buttons(getString(R.string.novel_add_book_toshelf_tip),
                    new PiratedCloseClickListener(this, shelfBook), new EncodeNoListener(this, shelfBook)));
        }
        dialog = builder.create();
        // Runs when the dialog is dismissed by anything other than finishDialog, which detaches it
        // first.
        dialog.setOnDismissListener(new DismissListener(this));
        dialog.show();
    }

    /**
     * Builds the message above a row of two equal-weight cells, Cancel on the left and OK on the
     * right. The 32 px padding and 120 px row height are raw pixels, not dp.
     */
    private View buttons(String message, View.OnClickListener yes, View.OnClickListener no) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        text.setPadding(32, 32, 32, 32);
        layout.addView(text);
        LinearLayout row = new LinearLayout(this);
        TextView noView = new TextView(this);
        noView.setText(android.R.string.cancel);
        noView.setGravity(Gravity.CENTER);
        noView.setOnClickListener(no);
        TextView yesView = new TextView(this);
        yesView.setText(android.R.string.ok);
        yesView.setGravity(Gravity.CENTER);
        yesView.setOnClickListener(yes);
        row.addView(noView, new LinearLayout.LayoutParams(0, 120, 1f));
        row.addView(yesView, new LinearLayout.LayoutParams(0, 120, 1f));
        layout.addView(row);
        return layout;
    }

    /** Closes the dialog and this activity without animation. */
    public void finishDialog() {
        isShowing = false;
        if (dialog != null && dialog.isShowing()) {
            // Removing the listener first keeps this dismiss from running DismissListener.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        finish();
        // Called after finish so the activity leaves without an exit animation.
        overridePendingTransition(0, 0);
    }

    /** Keeps reading the page the reader shows. */
    public void startReading() {
        finishDialog();
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that did not pass through finishDialog.
        isShowing = false;
        super.onDestroy();
    }

    /** Adds the hijacked book to the shelf, shows the go-to-shelf toast and leaves the reader. */
    public static void onAddToShelf(NovelPiratedDialogActivity activity, ReadProgress book) {
        // The toast appears only when hideBook returns true; the dialog still closes and the exit
        // is scheduled either way.
        if (BookShelfManager.getInstance(activity).hideBook(book)) {
            new ShelfToastRunnable(activity, book).run();
        }
        activity.finishDialog();
        // sourceUrl is null when the intent had no current_url extra.
        PiratedHelper.getInstance().scheduleExit(true, activity.sourceUrl);
    }

    /** The same for a transcoded book. */
    public static void onAddToShelfConfirmed(NovelPiratedDialogActivity activity, ReadProgress book) {
        onAddToShelf(activity, book);
    }

    /** Leaves the reader without adding the book. */
    public static void onSkipAddToShelf(NovelPiratedDialogActivity activity, ReadProgress book) {
        // Same exit path as onAddToShelf without touching the shelf.
        activity.finishDialog();
        PiratedHelper.getInstance().scheduleExit(true, activity.sourceUrl);
    }

    /**
     * Static accessors let the listener classes read private state. Each returns the field as
     * stored, and getChapterId and isHijack give null and false when no book came in the bundle.
     */
    public static String getSourceUrl(NovelPiratedDialogActivity activity) {
        return activity.sourceUrl;
    }

    public static ReportInfo getReportInfo(NovelPiratedDialogActivity activity) {
        return activity.reportInfo;
    }

    public static long getGid(NovelPiratedDialogActivity activity) {
        return activity.gid;
    }

    public static String getChapterId(NovelPiratedDialogActivity activity) {
        return activity.shelfBook == null ? null : activity.shelfBook.chapterId;
    }

    public static ReadProgress getShelfBook(NovelPiratedDialogActivity activity) {
        return activity.shelfBook;
    }

    public static String getShelfFlag(NovelPiratedDialogActivity activity) {
        return activity.shelfFlag;
    }

    public static boolean isHijack(NovelPiratedDialogActivity activity) {
        return activity.shelfBook != null && activity.shelfBook.pirateReadExp;
    }
}
