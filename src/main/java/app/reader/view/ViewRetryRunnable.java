/*
 * Delayed check that acts only while the adapter is still loading. It replaces the loading layout
 * with the empty layout, clears the loading flag and reports the page as shown. It then styles the
 * empty icon and the message view for night or day.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.novel.reader.ReaderUtils;

/**
 * 仍在加载时隐藏 loading，切换为加载失败的页面
 */
public class ViewRetryRunnable implements Runnable {
    public final ReloadClickListener2 holder;

    public ViewRetryRunnable(ReloadClickListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // When isLoading is false, the run leaves every view and flag unchanged.
        if (ShiftPageAdapter.isLoading(this.holder.host)) {
            this.holder.holder.loadingLayout.setVisibility(View.GONE);
            ShiftPageAdapter.setLoading(this.holder.host, false);
            this.holder.holder.emptyLayout.setVisibility(View.VISIBLE);
            ShiftPageAdapter.reportLoadingPage(this.holder.host);
            ShiftPageAdapter.setLoadingShown(this.holder.host, true);
            boolean nightMode = ReaderUtils.isDefaultDark();
            int iconRes = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
            ((ImageView) this.holder.holder.emptyLayout.findViewById(R.id.empty_icon)).setImageResource(iconRes);
            int textColorRes = nightMode ? R.color.ff999999 : R.color.ff666666;
            // container supplies the Resources used to resolve the colour.
            this.holder.holder.messageView.setTextColor(this.holder.container.getResources().getColor(textColorRes));
            int buttonBgRes = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
            this.holder.holder.messageView.setBackgroundResource(buttonBgRes);
        }
    }
}
