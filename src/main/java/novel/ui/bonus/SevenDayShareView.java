/*
 * Shows the share popup for the seven-day activity with an image taken from the share content. The
 * constructor inflates the layout and routes the close and confirm buttons to onClick; setData
 * supplies the content that confirm later passes to the share helper.
 */
package novel.ui.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.config4.ClickThrottle;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.model.share.ShareContent;

import app.novel.catalog.NovelUtils;

/**
 * 七天活动的分享弹窗
 */
@SuppressLint("ViewConstructor")
public class SevenDayShareView extends FrameLayout implements View.OnClickListener {

    /**
     * The host Activity, kept so that the view can share with it and finish it.
     */
    public Activity activity;
    public BdBaseImageView closeButton;
    public BdBaseImageView confirmButton;
    public ShareContent shareData;

    /**
     * The argument is dereferenced at once, so it must be non-null. Until this method runs,
     * shareData is null and confirm would pass null to the share call.
     */
    public void setData(ShareContent contentRecord) {
        this.shareData = contentRecord;
        NovelContainerImageView imageView = findViewById(R.id.novel_seven_free_share_img);
        imageView.setImageURI(shareData.windowPic);
    }

    public SevenDayShareView(Activity context) {
        super(context);

        activity = context;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.novel_seven_free_share_layout, this, true);

        closeButton = (BdBaseImageView) findViewById(R.id.novel_share_close);
        closeButton.setOnClickListener(this);
        confirmButton = (BdBaseImageView) findViewById(R.id.novel_share_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm shares and reports. Close reports the cancel and finishes the host Activity.
        if (v == confirmButton) {
            NovelUtils.shareNovelCard(activity, shareData);
            ClickThrottle.reportNovelEvent("835", "click", "7days_adopted_popup", "share_confirm");
        } else if (v == closeButton) {
            // The cancel is reported before finish so that the event is sent while the host is
            // still alive.
            ClickThrottle.reportNovelEvent("835", "click", "7days_adopted_popup", "share_cancel");
            activity.finish();
        }
    }

}
