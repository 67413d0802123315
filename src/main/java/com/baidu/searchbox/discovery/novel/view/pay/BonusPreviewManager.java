/*
 * Fills and shows a new-user bonus panel inside a given RelativeLayout and sends a reclaim click
 * to the login screen. The two-argument constructor looks up the child views. showBonus then
 * stores the display data and book, fills the texts and image, colors the panel from the reader
 * theme and registers a login event listener. A click on the reclaim button opens
 * ReaderLoginActivity with a login source picked by the book's freeType. With the one-argument
 * constructor rootView stays null, so showBonus, hide and applyThemeColors do nothing.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config4.ClickThrottle;

import com.baidu.searchbox.novel.reader.widget.NovelReaderNewUserBonusView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import model.BookInfo;

import novel.pay.LoginEventListener;

import app.rewardvideo.NovelStatUtils;

import app.novel.ui2.Logger;
import app.novel.ui2.NovelStatLogger;

import app.reader.download.buy.NovelBonusModel;
import app.novel.reader.ReaderHelper;
import app.reading.progress.ReaderManager;

import bookshelf.handlers.LoginEvent;

import org.json.JSONObject;

import reader.controller.ReaderController;

public class BonusPreviewManager implements View.OnClickListener {
    public Context context;
    /**
     * Book the bonus is for; onClick needs it non-null to start login, and its freeType picks the
     * login source.
     */
    public BookInfo bonusInfo;
    /**
     * Data drawn by updateViews; while it is null nothing is drawn or registered.
     */
    public NovelBonusModel.BonusDisplayData bonusContent;
    public NovelContainerImageView bonusImageView;
    public LinearLayout bgLayout;

    public RelativeLayout rootView;
    public TextView subTitleView;
    public TextView descView;
    public NovelReaderNewUserBonusView reclaimButton;

    public BonusPreviewManager(Context context) {
        this.context = context;
    }

    public BonusPreviewManager(Context context, RelativeLayout relativeLayout) {
        this.context = context;
        this.rootView = relativeLayout;
        // Fills the view fields that the other methods use; an id missing from the layout leaves
        // its field null, and each later use skips it.
        initViews();
    }

    public void initViews() {
        if (this.rootView != null) {
            bgLayout = (LinearLayout) this.rootView.findViewById(R.id.novel_bonus_bg);
            this.subTitleView = (TextView) this.rootView.findViewById(R.id.novel_new_user_bonus_sub_title);
            this.bonusImageView = (NovelContainerImageView) this.rootView.findViewById(R.id.novel_new_user_bonus_image);
            LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.novel_new_user_bonus_desc_area);
            this.descView = (TextView) this.rootView.findViewById(R.id.novel_new_user_bonus_desc_text);
            this.reclaimButton = (NovelReaderNewUserBonusView) this.rootView.findViewById(R.id.novel_new_user_bonus_reclaim_btn);
            // The manager is the button's click listener, so taps arrive in onClick.
            if (this.reclaimButton != null) {
                this.reclaimButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Stores both values as given, null included. Malformed JSON in extraInfo is caught and
     * printed, so it never stops the bind.
     */
    public void bindData(NovelBonusModel.BonusDisplayData bonusDisplayData, BookInfo bookInfo) {
        this.bonusContent = bonusDisplayData;
        this.bonusInfo = bookInfo;
        if (this.bonusInfo != null) {
            String extraInfo = this.bonusInfo.extraInfo;
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    new JSONObject(extraInfo).optLong("gid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showBonus(NovelBonusModel.BonusDisplayData bonusDisplayData, BookInfo bookInfo) {
        // A null bonus or a missing root leaves the panel as it was.
        if (bonusDisplayData != null && this.rootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
            bindData(bonusDisplayData, bookInfo);
            updateViews();
        }
    }

    public void registerLoginListener() {
        if (TelreVoHelper.enabled) {
            Log.d("BonusPreviewManager", "registerLoginEvent() called");
        }
        // updateViews calls this on each refresh that has data.
        NovelStatUtils.registerEvent(this, LoginEvent.class, new LoginEventListener(this));
    }

    /**
     * Each child view that exists gets its field from bonusContent, and a show event is logged on
     * every such refresh.
     */
    public void updateViews() {
        if (this.bonusContent != null) {
            NovelStatLogger.onEvent("show", "gift_sevendays_reader", "");
            if (this.subTitleView != null) {
                this.subTitleView.setText(this.bonusContent.subTitle);
            }
            if (this.bonusImageView != null) {
                this.bonusImageView.setImageURI(this.bonusContent.imageUrl);
            }
            if (this.descView != null) {
                this.descView.setText(this.bonusContent.desc);
            }
            if (this.reclaimButton != null) {
                this.reclaimButton.setText(this.bonusContent.buttonText);
            }
            applyThemeColors();
            registerLoginListener();
        }
    }

    public void hide() {
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Theme names are compared ignoring case. "defaultDark" uses the day black color, the listed
     * paper themes take the reader's page color (day white while no reader is open), and any other
     * or no theme uses the day white color.
     */
    public final void applyThemeColors() {
        if (this.rootView != null) {
            Resources resources = this.rootView.getResources();
            if (resources != null) {
                int currentPageIndex;
                // The theme is requested by name from the reader plugin with no arguments; the
                // cast expects a String or null.
                String readerTheme = (String) ReaderManager.getInstance(this.context).callPlugin("getReaderTheme", new Object[0]);
                // A host that answers no theme gets the day white color, as an unlisted theme does.
                if (readerTheme == null) {
                    readerTheme = "";
                }
                if (readerTheme.equalsIgnoreCase("defaultDark")) {
                    currentPageIndex = resources.getColor(R.color.novel_color_000000_day);
                } else if (readerTheme.equalsIgnoreCase("simple") || readerTheme.equalsIgnoreCase("gray") || readerTheme.equalsIgnoreCase("parchment") || readerTheme.equalsIgnoreCase("darkyellow") || readerTheme.equalsIgnoreCase("eye_friendly") || readerTheme.equalsIgnoreCase("memory")) {
                    // For these paper themes the panel matches the reader page. For example, theme
                    // "GRAY" with a reader core present uses the core's background color, and with
                    // no core it falls back to day white.
                    ReaderController readerCore = ReaderHelper.getReaderCore();
                    currentPageIndex = readerCore != null ? readerCore.getBackgroundColor() : resources.getColor(R.color.novel_color_ffffff_day);
                } else {
                    currentPageIndex = resources.getColor(R.color.novel_color_ffffff_day);
                }
                if (this.subTitleView != null) {
                    // The title and description colors are fixed resources and do not follow the
                    // theme.
                    this.subTitleView.setTextColor(resources.getColor(R.color.novel_bonus_title_color));
                }
                if (this.bgLayout != null) {
                    this.bgLayout.setBackgroundColor(currentPageIndex);
                }
                if (this.descView != null) {
                    this.descView.setTextColor(resources.getColor(R.color.novel_bonus_desc_color));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the reclaim button is handled; when bonusInfo is null the click does nothing.
        if (view.getId() == R.id.novel_new_user_bonus_reclaim_btn && this.bonusInfo != null) {
            startLogin(view.getContext(), this.bonusInfo.freeType, "gift_sevendays_reader");
        }
    }

    /**
     * Static, so it needs no manager instance. The request code 1004 and the login source travel
     * as extras; for example, freeType -1 sends novel_guest1dayfree, while 0 or any other value
     * sends novel_mianfeidu.
     */
    public static void startLogin(Context context, int freeType, String from) {
        ClickThrottle.shouldSkipAd();
        boolean guestFree = freeType == -1;
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", guestFree ? "novel_guest1dayfree" : "novel_mianfeidu");
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be a
        // non-activity context, such as a view's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Logged after startActivity returns, on every call.
        Logger.info("BonusPreviewManager", "onClicked() called. Not Login");
    }
}
