/*
 * Renders a feed ad whose layout depends on adItemData.adLayout.image_location, then hands the
 * built view to the FeedAdListener instead of attaching it itself. Each callback passes the FeedAd
 * taken from listenerRef, which is null once that object has been collected. After a successful
 * build it calls onRenderSuccess and onRenderView, then posts a size measurement that sends
 * EVENT_SHOW. Touches on the image record coordinates, and clicks on anything except the close
 * button go through handleClick.
 */
package app.ad.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrino.sjmdaly.R;
import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;
import com.torrino.sjmdsp.view.NetImageView;

import app.util.DisplayUtil;
import brataza.DspReporter;
import error.AdError;

import java.lang.ref.WeakReference;

import api.FeedAd;
import api.FeedAdListener;

/**
 * 信息流广告渲染
 */
public class FeedAdRender extends BaseAdRender {
    public FeedAdListener listener;
    /**
     * Weak reference to the FeedAd that is passed back in each listener call.
     */
    public WeakReference listenerRef;
    public int viewWidth = 0, viewHeight = 0;

    // UI
    public NetImageView imageAd;
    public ImageView closeButton;
    public TextView titleView, descView;

    public FeedAdRender(SjmDspAdItemData adItemData, WeakReference activityRef, WeakReference listenerRef, FeedAdListener listener) {
        super(adItemData, activityRef);
        this.listenerRef = listenerRef;
        this.listener = listener;
    }

    public void createView(Context context) {
        // Any exception while building, such as a null image_location or a null view from an
        // unmatched location, is turned into onAdError with code 90008.
        try {
            Log.d("test", "sjmDspFeedAdRender.adItemData.adLayout.image_location=" + adItemData.adLayout.image_location);

            // Center uses an image-only layout and sets no title or description; Left, Top, Right
            // and Bottom each pick their own layout with text.
            if (adItemData.adLayout.image_location.equals("Center")) {
                view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image, null);
            } else {
                // A value outside these four leaves view null, so the next findViewById throws and
                // the catch block reports the error.
                if (adItemData.adLayout.image_location.equals("Left")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_left, null);
                } else if (adItemData.adLayout.image_location.equals("Top")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_top, null);
                } else if (adItemData.adLayout.image_location.equals("Right")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_right, null);
                } else if (adItemData.adLayout.image_location.equals("Bottom")) {
                    view = LayoutInflater.from(context).inflate(R.layout.sjm_dsp_ad_feed_view_image_bottom, null);
                }

                titleView = (TextView) view.findViewById(R.id.sjm_textView_title);
                titleView.setText(adItemData.title);
                descView = (TextView) view.findViewById(R.id.sjm_textView_desc);
                descView.setText(adItemData.desc);
            }

            Log.d("test", "adItemData.image_thumb = " + adItemData.image_thumb);
            imageAd = (NetImageView) view.findViewById(R.id.sjm_image_ad);
            // The feed shows the thumbnail image rather than adItemData.image, which the other
            // renders use.
            imageAd.setImageURL(adItemData.image_thumb);
            imageAd.setOnClickListener(this);
            closeButton = (ImageView) view.findViewById(R.id.sjm_close);
            closeButton.setOnClickListener(this);

            // 记录按下与抬起时的坐标
            imageAd.setOnTouchListener(new View.OnTouchListener() {
                // ACTION_DOWN and ACTION_UP arrive before the click, so the coordinates are stored
                // by the time handleClick reports; returning false lets the click still happen.
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        adItemData.setDown_x("" + motionEvent.getRawX());
                        adItemData.setDown_y("" + motionEvent.getRawY());
                        adItemData.setAd_down_x("" + motionEvent.getX());
                        adItemData.setAd_donw_y("" + motionEvent.getY());
                        adItemData.setDp_down_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                        adItemData.setDp_down_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        adItemData.setUp_x("" + motionEvent.getRawX());
                        adItemData.setUp_y("" + motionEvent.getRawY());
                        adItemData.setAd_up_x("" + motionEvent.getX());
                        adItemData.setAd_up_y("" + motionEvent.getY());
                        adItemData.setDp_up_x("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawX()));
                        adItemData.setDp_up_y("" + DisplayUtil.dpToPx(getActivity(), motionEvent.getRawY()));
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdError((FeedAd) listenerRef.get(), new AdError(90008, "渲染失败！"));
            }
        }

        // Render callbacks and the show report run only when a view was inflated.
        if (view != null) {
            if (listener != null) {
                listener.onRenderSuccess((FeedAd) listenerRef.get());
            }
            if (listener != null) {
                listener.onRenderView((FeedAd) listenerRef.get(), view);
            }
            reportViewSize();
        }
    }

    public void reportViewSize() {
        try {
            // Posting defers the size read until after the current message, which gives the host a
            // chance to attach and lay out the view; width and height are 0 before layout.
            imageAd.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("test", "setData.w1111 = " + view.getWidth() + ",,h=" + view.getHeight());

                    viewWidth = view.getWidth();
                    viewHeight = view.getHeight();
                    adItemData.setBc_height("" + viewHeight);
                    adItemData.setBc_width("" + viewWidth);
                    adItemData.setBc_dp_witdh("" + DisplayUtil.dpToPx(getActivity(), viewWidth));
                    adItemData.setBc_dp_height("" + DisplayUtil.dpToPx(getActivity(), viewHeight));
                    DspReporter.report(adItemData, "EVENT_SHOW");
                }
            });
        } catch (java.lang.Throwable e) {
        }
    }

    @Override
    public void onStateChange(String newState) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close button is checked, so every other registered click, which here is the
        // image, counts as an ad click.
        if (id == R.id.sjm_close) {
            if (listener != null) {
                listener.onAdClose((FeedAd) listenerRef.get());
            }
        } else {
            handleClick();
            if (listener != null) {
                listener.onAdClick((FeedAd) listenerRef.get());
            }
        }
    }
}
