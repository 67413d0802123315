/*
 * Shows and hides the pay sheet as a bottom PayMenuPopup over the current activity's content view.
 * onSecondaryClick builds the popup on first use, binds the book and chapter, and slides the
 * container in; dismiss slides it out and removes the popup after a delay. onPrimaryClick only
 * reports whether the popup is showing. popupWindow is created once and reused, while anchorView
 * and payContainer are looked up again on every initPopup.
 */
package app.novel.pay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;
import com.example.novelaarmerge.R;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.catalog.NovelUtility;
import app.reader.download.buy.NovelBonusModel;
import model.BookInfo;
import novel.voice.ReaderState;
import novel.voice.VoiceController;
import tts.dialog.TtsDialogListener;
import app.rewardvideo.NovelStatUtils;

public class PayPopupController implements TtsDialogListener {
    public Animation showAnimation;
    public Animation hideAnimation;
    public PayMenuPopup popupWindow;
    public PayContainerView payContainer;
    public View anchorView;

    public PayPopupController(Activity host) {
        // The sheet slides up from one of its own heights below its place (a Y fraction of 1.0 of
        // itself) to its place in 300 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(300);
        // The sheet slides down by its own height in 200 ms, the same delay dismiss waits before
        // the popup goes.
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        hideAnimation.setDuration(200);
    }

    @Override
    public boolean onPrimaryClick() {
        // This has no side effect: it returns true only while a popup exists and is showing.
        return (popupWindow != null) && popupWindow.isShowing();
    }

    @Override
    public void onSecondaryClick() {
        try {
            // initPopup runs before bindBook on every click, because bindBook returns early
            // without a container.
            initPopup();
            bindBook();
            // The popup is shown and animated only when not already showing, so a repeat click
            // just rebinds the book.
            if (!(popupWindow != null ? popupWindow.isShowing() : false)) {
                if (popupWindow != null) {
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                }
                if (payContainer != null) {
                    payContainer.startAnimation(showAnimation);
                }
            }
        } catch (Exception e) {
            // A JSONException from bindBook, or any failure in the lookups, is only logged.
            // Anything thrown before showAtLocation leaves the popup hidden.
            e.printStackTrace();
        }
    }

    public void initPopup() {
        // The anchor is the content frame of whichever activity NovelStatUtils reports as current
        // at this moment.
        anchorView = NovelStatUtils.getCurrentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        if (popupWindow == null) {
            popupWindow = new PayMenuPopup(this, anchorView);
        }
        // Without this container, no anchor is bound and no click listener is set.
        payContainer = this.popupWindow.getContentView().findViewById(R.id.tts_pay_pcv_container);
        if (payContainer != null) {
            payContainer.bindAnchor(anchorView);
            payContainer.setOnClickListener(new DialogDismissClickListener(this));
        }
    }

    /**
     * Binds the read-aloud book and chapter to the sheet (its title, the single-chapter page) and
     * asks for their buy info, which the single-chapter page binds. A chapter waiting for its
     * purchase has no text read aloud: the read-aloud's pay preview chapter is bound.
     */
    public void bindBook() throws JSONException {
        ReaderState state = ReaderState.getInstance();
        // Nothing is bound when there is no container or ReaderState has no book id.
        if (payContainer == null || TextUtils.isEmpty(state.getBookId())) {
            return;
        }
        // With no preview chapter, one is built from ReaderState's chapter id and name, plus a
        // JSON string holding "gid" (the book id) and "cid".
        BookInfo chapter = VoiceController.getInstance().getPayPreviewChapter();
        if (chapter == null) {
            String cid = state.getChapterId();
            chapter = new BookInfo(cid, state.getChapterName(), null,
                    new JSONObject().put("gid", state.getBookId()).put("cid", cid).toString());
        }
        // The book id is set on either chapter, including a preview chapter returned as is.
        chapter.bookId = state.getBookId();
        payContainer.bookInfo = chapter;
        payContainer.chapterInfo = new NovelBonusModel.PurchaseInfo();
        payContainer.titleView.setText(chapter.chapterTitle);
        payContainer.singleView.bookId = NovelUtility.parseLongOrDefault(chapter.bookId);
        payContainer.singleView.updateBookInfo(chapter, payContainer.chapterInfo);
        // The buy request goes last, after the book info, PurchaseInfo and book id have been put
        // on the single view.
        payContainer.singleView.actions.onBuyClick();
    }

    @Override
    public void dismiss() {
        if (payContainer != null) {
            // The hide animation and hideContent start at once; the popup itself waits for the
            // posted DialogDismissRunnable. This happens even when there is no container.
            payContainer.startAnimation(hideAnimation);
            payContainer.hideContent();
        }
        // let the hide animation run before the popup goes away
        NovelStatUtils.postDelayedOrNow(new DialogDismissRunnable(this), 200);
    }
}
