/*
 * Shows a small remove-ad button labelled from the panel state's footer item. initViews finds the
 * text child, and updateTheme restyles it with the same background and colour as the add-to-shelf
 * button. bindBook fills the label, posts a remove-ad click task and notifies the listener once.
 * Unlike the add-to-shelf button, it has no tag image and registers no shelf-change callback.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import bl.RemoveAdListener;
import app.bookdetail.click.RemoveAdClickTask;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novel.thread.model.PanelState;

import novel.util.NovelUtil;

public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {

    public TextView text;

    /**
     * bindBook casts this to RemoveAdListener, so a non-null value must be of that type.
     */
    public Listener listener;
    public boolean notified = false;

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Listener {}

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        text = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void updateTheme() {
        if (text != null) {
            text.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            text.setTextColor(NovelUtil.getThemeColor(R.color.NC1));
        }
     }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindBook(PanelState bookInfo) {
        if (bookInfo == null){
            return;
        }
        // A null footer item returns before anything is shown, posted or notified, leaving
        // notified false so a later bind can still notify.
        if (bookInfo.footerItem == null) {
            return;
        }
        if (text != null) {
            text.setText(bookInfo.footerItem.btnContent);
        }

        post(new RemoveAdClickTask(this, bookInfo));

        // notify the listener only once, on the first bind
        if (!notified) {
            notified = true;
            if (listener != null) {
                ((RemoveAdListener) listener).onRemoveAd(bookInfo);
            }
        }


    }

}
