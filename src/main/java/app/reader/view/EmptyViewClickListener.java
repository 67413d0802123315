/*
 * On click, switches a page holder from its loading layout to its error layout. It reports the
 * loading page, then tells the adapter the page is shown and no longer loading. Last, it styles
 * the error icon, the reload text colour and the reload button background for night or day.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.reader.ReaderUtils;

public class EmptyViewClickListener implements View.OnClickListener {
    public final ShiftPageAdapter controller;
    public final EmptyViewHolder viewHolder;
    public final ViewGroup container;

    public EmptyViewClickListener(ShiftPageAdapter controller, EmptyViewHolder viewHolder, ViewGroup group) {
        this.controller = controller;
        this.viewHolder = viewHolder;
        this.container = group;
    }

    @Override
    public void onClick(View view) {
        // The loading layout goes away before the empty layout appears.
        this.viewHolder.loadingView.setVisibility(View.GONE);
        this.viewHolder.errorView.setVisibility(View.VISIBLE);
        // The report runs before the shown and loading flags change, so any flag it reads still
        // has its earlier value.
        ShiftPageAdapter.reportLoadingPage(this.controller);
        ShiftPageAdapter.setLoadingShown(this.controller, true);
        ShiftPageAdapter.setLoading(this.controller, false);
        // isDefaultDark is read once and that one choice picks all three resources, so the icon,
        // the text and the button always share a theme.
        boolean nightMode = ReaderUtils.isDefaultDark();
        int iconRes = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) this.viewHolder.errorView.findViewById(R.id.empty_icon)).setImageResource(iconRes);
        int textColorRes = nightMode ? R.color.ff999999 : R.color.ff666666;
        ((TextView) this.viewHolder.errorView.findViewById(R.id.empty_btn_reload)).setTextColor(this.container.getResources().getColor(textColorRes));
        int buttonBgRes = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        this.viewHolder.errorView.findViewById(R.id.empty_btn_reload).setBackgroundResource(buttonBgRes);
    }
}
