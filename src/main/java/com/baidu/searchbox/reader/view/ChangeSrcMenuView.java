package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.novel.reader.ChangeSrcConfirmListener;
import app.novel.reader.ChangeSrcDismissListener;
import app.novel.reader.ReaderHelper;
import com.example.novelaarmerge.R;
import novel.util.NovelUtil;

/**
 * The change-source panel of a web book: the sources to read the chapter from, with confirm and
 * cancel buttons.
 */
public class ChangeSrcMenuView extends BMenuView {
    private final ChangeSrcAdapter adapter;
    private View.OnClickListener confirmClickListener;
    private ListView list;

    public ChangeSrcMenuView(Context context) {
        super(context);
        adapter = new ChangeSrcAdapter(context);
        // Colours are fixed when the panel is constructed; the source colour takes the theme in
        // effect at that moment.
        adapter.setIndexColor(getResources().getColor(R.color.ff999999));
        adapter.setSourceColor(NovelUtil.getThemeColor(R.color.GC1));
        adapter.setNameColor(getResources().getColor(R.color.ff666666));
    }

    /**
     * The callback receives the row position within sources.
     */
    public void setSources(ArrayList<ChangeSrcAdapter.ChangeSrcItem> sources, MenuCallback onSourceChosen) {
        adapter.setItems(sources);
        // A tapped source is marked as the choice (its row shows it) as the callback hears of it.
        adapter.setListener(position -> {
            // In single-choice mode, checking this row unchecks the previously chosen one.
            list.setItemChecked(position, true);
            onSourceChosen.onMenuItemSelected(position);
        });
    }

    /**
     * Only stored here. The confirm button's own listener is ChangeSrcConfirmListener, and the
     * stored one is read through getConfirmClickListener; it is null until set.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    @Override
    public View getHeaderContentView() {
        return null;
    }

    @Override
    public View getFooterContentView() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(ReaderHelper.getNightModeDrawable("bdreader_menu_background"));
        list = new ListView(getContext());
        // Single choice, so at most one source is marked at a time.
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        panel.addView(list);
        LinearLayout buttons = new LinearLayout(getContext());
        TextView cancel = new TextView(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ChangeSrcDismissListener(this));
        TextView confirm = new TextView(getContext());
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ChangeSrcConfirmListener(this));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(buttons);
        return panel;
    }

    public void dismissMenu() {
        dismiss();
    }

    public static View.OnClickListener getConfirmClickListener(ChangeSrcMenuView view) {
        return view.confirmClickListener;
    }
}
