/*
 * An emoji picker shown below an EditText in place of the soft keyboard. The constructor watches
 * the keyboard height, stores the last positive height, and hides the panel whenever the keyboard
 * shows. attachTo inflates the emoji grid into a holder: taps insert at the cursor, and the delete
 * button forwards DEL key events. showPanel and applyPanelHeight hide the keyboard and size the
 * panel to the keyboard height, the stored height, or a third of the screen. editText and
 * anchorView must be set, and attachTo must be called, before the panel is shown or the keyboard
 * changes height, since those paths use panelView and editText.
 */
package com.meltara.speech.download;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.ui.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.ad.action.LayoutWeightRunnable;
import app.ad.action.ShowKeyboardRunnable;

public class EmojiPanel {
    public Activity activity;
    public View panelView;
    public EditText editText;
    public View anchorView;
    /**
     * Default list, split on single spaces; setEmojis replaces it with a list filtered by what the
     * font can draw.
     */
    public List<String> emojis = Arrays.asList("😀 😆 😅 🤣 🙂 🙃 😇 🥰 🤩 😗 😙 🥲 😋 😛 🤪 🤑 🤗 🤭 🤫 🤔 🤐 🤨 😐 😑 😶 🙄 😬 🤥 🤤 😴 🤒 🤕 🤢 🤮 🤧 🥵 🥶 🥴 🤯 🤠 🥳 🥸 😎 🤓 🧐 😕 😟 🙁 ☹ 😮 😯 😲 🥺 😦 😧 😩 😫 🥱 😤 🤬 😈 ☠ * 🤡 👹 👺 🤖 😺 😸 😹 😻 😼 😽 🙀 😿 😾 🙈 🙉 🙊 💌 💖 💞 💕 ❣ 🧡 🤎 🖤 🤍 💯 💥 💫 🕳 💬 👁‍🗨 🗨 🗯 💭".split(" "));
    public BaseRecyclerAdapter emojiAdapter;
    public InputMethodManager inputMethodManager;
    public SharedPreferences preferences;

    public EmojiPanel attachTo(ViewGroup holder) {
        View panel = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_emoji, null);
        // add emoji.
        RecyclerView rvEmoji = panel.findViewById(R.id.xlx_voice_rv_emoji);
        emojiAdapter = new BaseRecyclerAdapter(R.layout.xlx_voice_item_emoji, emojis) {
            @Override
            public void convert(ViewHolder holder, Object o) {
                String emoji = (String) o;
                holder.setText2(R.id.xlx_voice_tv_emoji, emoji);
            }
        };
        emojiAdapter.childClickIds.add(R.id.xlx_voice_tv_emoji);
        emojiAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // The emoji goes in at the selection start. setText with the same Editable resets
                // the cursor, so the selection is set again just after the insert and capped at
                // the text length. Example: cursor 3 plus an emoji of UTF-16 length 2 gives cursor
                // 5.
                int start = editText.getSelectionStart();
                Editable editable = editText.getText().insert(start, (CharSequence) emojiAdapter.data.get(position));
                editText.setText(editable);
                editText.setSelection(Math.min(start + ((String) emojiAdapter.data.get(position)).length(), editText.getText().length()));
            }
        };
        rvEmoji.setAdapter(emojiAdapter);
        // remove
        panel.findViewById(R.id.xlx_voice_iv_delete).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(MotionEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(MotionEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                return true;
            }
        });
        holder.addView(panel);
        // panelView is the holder, not the inflated layout, so hiding and showing toggle the whole
        // container.
        this.panelView = holder;
        return this;
    }

    /**
     * Replaces the anchor's weighted height with a fixed pixel height equal to its current height.
     * The anchor's params must be LinearLayout.LayoutParams, or the cast throws.
     */
    public final void fixAnchorHeight() {
        if (this.anchorView != null) {
            ViewGroup.LayoutParams layoutParams = this.anchorView.getLayoutParams();
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layoutParams;
            ll.height = this.anchorView.getHeight();
            ll.weight = 0;
            this.anchorView.setLayoutParams(ll);
        }
    }

    public EmojiPanel(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);
        KeyboardUtils.observeKeyboardHeight(activity, new KeyboardUtils.KeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                // A height of 0 means the keyboard is closed. Only positive heights are stored and
                // cause a hide, and hidePanel(false) avoids asking for the keyboard again.
                if (height > 0) {
                    preferences.edit().putInt("soft_input_height", height).apply();
                    if (panelView.isShown()) {
                        hidePanel(false);
                    }
                }
            }
        });
    }

    public void setEmojis(List<String> emojis) {
        // Copies into an ArrayList so that iterator.remove works on fixed-size lists such as the
        // result of Arrays.asList.
        if (!(emojis instanceof ArrayList)) {
            emojis = new ArrayList<>(emojis);
        }
        Iterator<String> iterator = emojis.iterator();
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Drops any string the default Paint has no glyph for, so the grid never shows empty
            // boxes.
            if (!PaintCompat.hasGlyph(paint, next)) {
                iterator.remove();
            }
        }
        this.emojis = new ArrayList<>(emojis);
        if (emojiAdapter != null) {
            emojiAdapter.data = emojis;
            emojiAdapter.notifyDataSetChanged();
        }
    }

    public final void hidePanel(boolean showKeyboard) {
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (showKeyboard) {
                editText.requestFocus();
                // The keyboard request is posted to run after the focus request has been handled
                // on the UI queue.
                editText.post(new ShowKeyboardRunnable(this));
            }
        }
    }

    public void showPanel() {
        editText.requestFocus();
        // When the keyboard is up, the anchor is frozen at its current pixel height before the
        // keyboard is hidden and the panel takes its place; a LayoutWeightRunnable is then posted
        // to run 200 ms later.
        if (KeyboardUtils.getKeyboardHeight(activity, activity.getWindow()) > 0) {
            fixAnchorHeight();
            applyPanelHeight();
            if (this.anchorView != null) {
                this.anchorView.postDelayed(new LayoutWeightRunnable(this), 200);
            }
        } else {
            applyPanelHeight();
        }
    }

    public final void applyPanelHeight() {
        int keyboardHeight = KeyboardUtils.getKeyboardHeight(activity, activity.getWindow());
        if (keyboardHeight <= 0) {
            // Fallback order: the last stored keyboard height, else a third of the real screen
            // height. Example: a 2400 px screen with nothing stored gives 800.
            keyboardHeight = preferences.getInt("soft_input_height", DeviceIdUtils.getScreenHeight(activity) / 3);
        }

        // The keyboard is hidden first, and the panel then takes the same height so the content
        // above keeps its size.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = keyboardHeight;
        panelView.setLayoutParams(params);
        panelView.setVisibility(View.VISIBLE);
    }
}
