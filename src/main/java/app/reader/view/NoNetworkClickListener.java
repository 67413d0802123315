/*
 * On click, switches an error holder from its loading layout to its empty layout and reports the
 * loading page as shown. It then styles the empty icon, and the message view's text colour and
 * background, for night or day.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import app.novel.reader.ReaderUtils;

public class NoNetworkClickListener implements View.OnClickListener {
    public final ShiftPageAdapter controller;
    public final ErrorViewHolder viewHolder;
    public final ViewGroup container;

    public NoNetworkClickListener(ShiftPageAdapter controller, ErrorViewHolder viewHolder, ViewGroup group) {
        this.controller = controller;
        this.viewHolder = viewHolder;
        this.container = group;
    }

    @Override
    public void onClick(View view) {
        // The loading flag is cleared before the layouts change.
        ShiftPageAdapter.setLoading(this.controller, false);
        this.viewHolder.loadingLayout.setVisibility(View.GONE);
        this.viewHolder.emptyLayout.setVisibility(View.VISIBLE);
        // Here the report follows the layout swap and the cleared loading flag; the empty-view
        // listener clears the loading flag last.
        ShiftPageAdapter.reportLoadingPage(this.controller);
        ShiftPageAdapter.setLoadingShown(this.controller, true);
        boolean nightMode = ReaderUtils.isDefaultDark();
        int iconRes = nightMode ? R.drawable.bdreader_no_wifi_night : R.drawable.bdreader_no_wifi_light;
        ((ImageView) this.viewHolder.emptyLayout.findViewById(R.id.empty_icon)).setImageResource(iconRes);
        int textColorRes = nightMode ? R.color.ff999999 : R.color.ff666666;
        // Colour and background both go on messageView here, not on a view looked up by id inside
        // the layout.
        this.viewHolder.messageView.setTextColor(this.container.getResources().getColor(textColorRes));
        int buttonBgRes = nightMode ? R.drawable.bdreader_retry_button_background_night : R.drawable.bdreader_retry_button_background;
        this.viewHolder.messageView.setBackgroundResource(buttonBgRes);
    }
}
