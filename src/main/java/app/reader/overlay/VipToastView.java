/*
 * Builds the VIP toast view from a layout and keeps its text and icon views. It restyles them
 * whenever the night-mode callback fires. The constructor inflates the view and passes itself and
 * its lock object to ReaderHelper.registerListener. It then applies the current mode right away,
 * so the first display already matches. getInstance hands out the stored view instead of building
 * a new one.
 */
package app.reader.overlay;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import util.ReaderHelper;
import app.runtime.NightModeHelper;
import telrevo.TelreVoHelper;
import callbacks.toggle.BooleanCallback;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

public class VipToastView implements BooleanCallback {
    public static VipToastView instance;
    public final Object lock = new Object();

    public View toastView;
    public TextView messageView; // tv_toast_text
    public BdBaseImageView iconView; // iv_toast_vip

    public VipToastView() {
        initView();
    }

    public static VipToastView getInstance() {
        if (instance == null) {
            synchronized (VipToastView.class) {
                instance = new VipToastView();
            }
        }
        return instance;
    }

    public final void initView() {
        View view = this.toastView;
        // The null check makes initView do nothing after the first inflation, so the views and the
        // listener registration are not repeated.
        if (view == null) {
            this.toastView = LayoutInflater.from(TelreVoHelper.getAppContext()).inflate(R.layout.bdreader_vip_toast_layout, (ViewGroup) null, false);
            this.messageView = this.toastView.findViewById(R.id.tv_toast_text);
            this.iconView = this.toastView.findViewById(R.id.iv_toast_vip);
            ReaderHelper.registerListener(this.lock, this);
            // NightModeHelper.isReady() supplies the mode flag used for the first styling.
            onNightModeChanged(NightModeHelper.isReady());
        }
    }

    @Override
    public void onNightModeChanged(boolean isNight) {
        Resources resources = TelreVoHelper.getAppContext().getResources();
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bdreader_vip_toast_icon);
        }
        if (isNight) {
            TextView textView = this.messageView;
            if (textView == null) {
                return;
            }
            textView.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color_night));
            this.messageView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg_night));
            return;
        }
        TextView textView2 = this.messageView;
        if (textView2 == null) {
            return;
        }
        textView2.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color));
        this.messageView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg));
    }
}
