/*
 * Lays out a horizontal row that starts hidden: welfare text that fills the width, with a button
 * after it. update decides whether the row shows. A click on either child runs the matching
 * command through HostBridge and then asks the listener to refresh welfare. setScrollOffset shifts
 * the background image passed to the second constructor.
 */
package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import ad.model.WelfareData;
import host.app.bridge.util.HostBridge;
import novel.util.NovelUtil;
import novelsdk.core.ui.shelf.refresh.PullRefreshRecyclerView;

/**
 * Welfare header of the shelf: the welfare text and the sign-in button. A pull of the list moves
 * the shelf background down with it.
 */
public class NovelShelfListHeadView extends LinearLayout implements View.OnClickListener {

    /** Told when the user has acted on the header, so the shelf reloads its welfare data. */
    public interface OnAreaClickListener {
        void refreshWelfare();
    }

    public NovelContainerImageView backgroundImage;
    public PullRefreshRecyclerView refreshView;
    public String source;
    public OnAreaClickListener areaClickListener;
    public WelfareData data;
    public final TextView textView;
    public final TextView buttonView;

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        buttonView = new TextView(context);
        // Width 0 with weight 1 gives the text all the space the button leaves, which keeps the
        // button at the row's end.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttonView);
        buttonView.setOnClickListener(this);
        textView.setOnClickListener(this);
        setVisibility(GONE);
        applyTheme();
    }

    public NovelShelfListHeadView(Context context, NovelContainerImageView backgroundImage, PullRefreshRecyclerView refreshView, String source) {
        this(context, (AttributeSet) null);
        this.backgroundImage = backgroundImage;
        this.refreshView = refreshView;
        this.source = source;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.areaClickListener = listener;
    }

    /** Shows the welfare text and button; with no welfare text the header hides. */
    public void update(WelfareData data, boolean updateWelfare) {
        // Once data is held, only a forced update replaces it: update(a, false) applies, a
        // following update(b, false) is ignored, and update(b, true) applies.
        if (!updateWelfare && this.data != null) {
            return;
        }
        // The data is stored even when the header then hides, so a later unforced update with real
        // text is skipped.
        this.data = data;
        String text = data != null && data.actData != null ? data.actData.userText : null;
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        textView.setText(text);
        // Without user data the button shows no text, while the row stays visible.
        buttonView.setText(data.userRelatedData != null ? data.userRelatedData.buttonText : null);
        setVisibility(VISIBLE);
    }

    public void applyTheme() {
        textView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_333333));
        buttonView.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ee6420_day));
    }

    /** offset is the distance the list is pulled down. */
    public void setScrollOffset(int offset) {
        // Without a background image, as with the attribute constructor, the offset is ignored; an
        // offset of 120 draws the image 120 px lower.
        if (backgroundImage != null) {
            backgroundImage.setTranslationY(offset);
        }
    }

    @Override
    public void onClick(View v) {
        // Until data arrives, clicks neither run a command nor refresh.
        if (data == null) {
            return;
        }
        // The button uses the user's welfare command when user data exists; the text, or the
        // button without user data, uses the data's own command.
        String command = v == buttonView && data.userRelatedData != null
                ? data.userRelatedData.welfareCommand : data.getCommand();
        // An empty command skips the scheme, but the listener is still told.
        if (!TextUtils.isEmpty(command)) {
            HostBridge.invokeScheme(getContext(), command);
        }
        if (areaClickListener != null) {
            areaClickListener.refreshWelfare();
        }
    }
}
