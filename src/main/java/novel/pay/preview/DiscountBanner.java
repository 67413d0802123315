/*
 * Builds and drives a VIP offer banner inside the pay preview. The constructor inflates the
 * banner; init finds its views, themes them, installs click handling and fills in text from the
 * VipBanner data according to info.status, inserting a formatted countdown for status 2. A click
 * reports a purchase event with a status-based tag and, when the banner carries a command, closes
 * the owning PayPreviewView popup.
 */
package novel.pay.preview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ad.model.VipBanner;

import app.reader.overlay.ClickFilter;

import com.example.novelaarmerge.R;

import novel.pay.NovelEventReporter;
import novel.util.NovelUtil;

import host.framework.runtime.core.AppRuntime;

import text.StringUtils;

public class DiscountBanner implements View.OnClickListener {
    public ViewGroup parentView;

    public ImageView iconView;
    public View container;
    public TextView contentText;
    public TextView buttonText;

    public VipBanner info;

    public PreviewViewHost owner;

    public View view;

    /**
     * With status 1 nothing is inflated, and view, parentView and owner stay null, so init, detach
     * and clicks do nothing. A null parent also leaves view null. The view is inflated with
     * attachToRoot false, so it is not added to parent here.
     */
    public DiscountBanner(ViewGroup parent, VipBanner data, PreviewViewHost owner) {
        this.info = data;
        if (info.status == 1) {
            return;
        }

        if (parent != null) {
            this.view = LayoutInflater.from(parent.getContext()).inflate(R.layout.novel_pay_pop_activity_vip, parent, false);
        }
        this.parentView = parent;
        this.owner = owner;
        init();
    }

    /**
     * Statuses 0 and 3 show bannerText as it is, 2 fills in a countdown, and 1 or any other value
     * leaves the text untouched; an empty bannerText is never applied.
     */
    public final void refreshText() {
        if (this.info == null) return;

        if (buttonText != null) {
            if (!TextUtils.isEmpty(info.bannerBtn)) {
                buttonText.setText(info.bannerBtn);
            }
        }
        if (contentText != null) {
            switch (info.status) {
                case 1:
                    break;
                case 2:
                    long remainTime = info.remainTime;
                    if (remainTime > 0) {
                        String leftContent = timeToDay(remainTime);
                        // Only the first "X" is replaced, so "remaining X" with 90061 seconds left
                        // reads "remaining 1天2小时".
                        contentText.setText(info.bannerText.replaceFirst("X", leftContent));
                    } else {
                        if (TextUtils.isEmpty(info.bannerText)) {
                            return;
                        }
                        contentText.setText(info.bannerText);
                    }
                    break;
                case 0:
                case 3:
                    if (TextUtils.isEmpty(info.bannerText)) {
                        return;
                    }
                    contentText.setText(info.bannerText);
                    break;
                default:
                    break;
            }
        }

    }

    // 把剩余秒数格式化为天/小时、小时/分或分/秒的文字
    private String timeToDay(long remainTime) {
        String leftContent;
        // Zero or negative seconds give an empty string.
        if ((remainTime > 0L ? 1 : (remainTime == 0L ? 0 : -1)) <= 0) {
            leftContent = "";
        } else if (remainTime > 86400L) {
            int days = (int) Math.floor(remainTime / 86400L);
            long leftSeconds = remainTime - days * 86400L;
            int hours = (int) Math.ceil(leftSeconds / 3600L);
            leftSeconds -= hours * 3600L;
            if (leftSeconds > 0L) {
                ++hours;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(days);
            builder.append("天");
            builder.append(hours);
            builder.append("小时");
            leftContent = builder.toString();
        } else if (remainTime > 3600L) {
            int hour = (int) Math.floor(remainTime / 3600L);
            int minute = (int) Math.ceil((remainTime - hour * 3600L) / 60L);
            StringBuilder builder = new StringBuilder();
            builder.append(hour);
            builder.append("小时");
            builder.append(minute);
            builder.append("分");
            leftContent = builder.toString();
        } else if (remainTime <= 60L) {
            if (remainTime > 0L) {
                int leftSeconds = (int) Math.ceil(remainTime);
                leftContent = StringUtils.formatWithUnit(new StringBuilder(), leftSeconds, "秒");
            } else {
                leftContent = "0秒";
            }
        } else {
            // Covers 61 s up to exactly 3600 s: 75 s gives "1分15秒" and 3600 s gives "60分0秒".
            int minute = (int) Math.floor(remainTime / 60L);
            long leftSeconds = remainTime - minute * 60L;

            int second = (int) Math.ceil(leftSeconds);
            StringBuilder builder = new StringBuilder();
            builder.append(minute);
            builder.append("分");
            builder.append(second);
            builder.append("秒");
            leftContent = builder.toString();
        }
        return leftContent;
    }

    /**
     * Requires both info and an inflated view. Styling runs before the text is filled, and both
     * click targets share this object as listener.
     */
    public final void init() {
        if (this.info == null || this.view == null) {
            return;
        }

        iconView = view.findViewById(R.id.novel_pay_pop_vip_icon);
        container = view.findViewById(R.id.novel_pay_pop_vip_container);
        contentText = view.findViewById(R.id.novel_pay_pop_vip_content);
        buttonText = view.findViewById(R.id.novel_pay_pop_vip_button);

        applyStyle();

        if (buttonText != null) {
            buttonText.setOnClickListener(this);
        }
        if (container != null) {
            container.setOnClickListener(this);
        }

        refreshText();
    }

    /**
     * Each element gets theme-resolved drawables and colors from NovelUtil; views missing from the
     * layout are skipped.
     */
    public final void applyStyle() {
        if (iconView != null) {
            iconView.setImageDrawable(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_pop_activity_vip_icon));
        }
        if (container != null) {
            container.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_pop_activity_vip_background));
        }
        if (contentText != null) {
            contentText.setTextColor(NovelUtil.getThemeColor(R.color.NC172));
        }
        if (buttonText != null) {
            buttonText.setBackground(NovelUtil.getDrawableForTheme(R.drawable.novel_pay_pop_activity_vip_button_background));
            buttonText.setTextColor(NovelUtil.getThemeColor(R.drawable.novel_pay_pop_vip_button_textcolor));
        }
    }

    /**
     * Lifts the ClickFilter block on the banner view; PreviewPopup.dismiss calls this while
     * sliding the multi-buy view out.
     */
    public void detach() {
        if (view != null) {
            ClickFilter.unblockClicks(view);
        }
    }


    /**
     * Clicks from other views are ignored. The popup window is closed only when cmd is non-empty
     * and an owner exists, and the owner must be a PayPreviewView for the cast. The click event is
     * reported even when cmd is empty.
     */
    @Override
    public void onClick(View v) {
        if (v != buttonText && v != container) {
            return;
        }

        if (this.info != null && !TextUtils.isEmpty(this.info.cmd)) {
            AppRuntime.recordBuyClick();
            PreviewViewHost owner = this.owner;
            if (owner != null) {
                if (((PayPreviewView) owner).popupWindow != null) {
                    ((PayPreviewView) owner).popupWindow.dismissWindow();
                }
            }
        }
        String tag = getTrackTag();
        NovelEventReporter.reportMultiPurchaseIfSet("click", tag);
    }

    /**
     * Status 2 maps to the renew2 tag, 0 to open and 3 to renew1; status 1, any other value and a
     * missing info give an empty tag.
     */
    public final String getTrackTag() {
        if (info == null) return "";
        if (info.status == 2) {
            return "VIP_banner_renew2";
        } else if (info.status == 0) {
            return "VIP_banner_open";
        } else if (info.status == 3) {
            return "VIP_banner_renew1";
        }

        return "";
    }
}
