/*
 * Custom layout that shows a clickable ad image with an optional close button. The constructor
 * stores the image URL, close flag and guide controller, inflates a fixed layout, then wires image
 * and close clicks to listeners that receive this view.
 */
package ad.view2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.novel.freeads.GuideController;

import click.CloseClickListener;
import click.ImageClickListener;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class BuyFreeAdView extends RelativeLayout {
    public ImageView closeButton;
    public NovelContainerImageView imageView;

    public String imageUrl;
    public boolean showClose;
    public GuideController tips;

    public BuyFreeAdView(Context context, String Url, boolean showCloseTip, GuideController controller) {
        super(context);

        // These must be set before inflation, because initViews reads showClose and imageUrl.
        imageUrl = Url;
        showClose = showCloseTip;
        tips = controller;

        int layoutId = getLayoutId();
        // getLayoutId returns a fixed layout id, so inflation and listener setup happen on every
        // construction; a zero id would skip both.
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
            initViews();
            imageView.setOnClickListener(new ImageClickListener(this));
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

    }

    /**
     * Needs the layout already inflated. An empty URL leaves the image view unset, and GONE hides
     * the close button without reserving its space.
     */
    public final void initViews() {
        imageView = findViewById(R.id.sdv_image_view);
        closeButton = findViewById(R.id.iv_close);
        closeButton.setVisibility(showClose ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setImageURI(imageUrl);
        }
    }

    public final int getLayoutId() {
        return R.layout.novel_layout_buy_free_ad_auth_tips;
    }

    /**
     * Static accessor for the controller passed in at construction.
     */
    public static GuideController getTips(BuyFreeAdView view) {
        return view.tips;
    }
}
