/*
 * Drives a per-frame transition on a download live page, growing the recommend card and its
 * contents while fading the cover, step and bottom views out.
 */
package animation;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.live.DownloadLivePage;

public class LayoutAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final DownloadLivePage page;

    public LayoutAnimatorUpdateListener(DownloadLivePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        //属性动画的实时更新操作

            /*根据动画进度实时更新数据*/
        float progress = (float) animator.getAnimatedValue();

        //更新容器（推荐卡片的真实面积）高宽
        DownloadLivePage.setWidthByFraction(page,page.layoutRecommend, R.dimen.xlx_voice_dp_120,R.dimen.xlx_voice_dp_355,progress);

        //更新icon（推荐卡片的icon）大小
        DownloadLivePage.setWidthByFraction(page,page.adIconView, R.dimen.xlx_voice_dp_49, R.dimen.xlx_voice_dp_60,progress);

        //更新icon topMargin
        DownloadLivePage.setTopMarginByFraction(page,page.adIconView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16,progress);

        //更新标题字号
        DownloadLivePage.setTextSizeByFraction(page,page.adNameView, R.dimen.xlx_voice_dp_14, R.dimen.xlx_voice_dp_16,progress);

        //更新描述 topMargin
        DownloadLivePage.setTopMarginByFraction(page,page.adDescView, R.dimen.xlx_voice_dp_6, R.dimen.xlx_voice_dp_8,progress);

        //更新描述字号
        DownloadLivePage.setTextSizeByFraction(page,page.adDescView, R.dimen.xlx_voice_dp_10, R.dimen.xlx_voice_dp_12,progress);

        //更新"立即下载"的透明度
        page.layoutRecommend.setAlpha(progress);

        //同时不透明度
        page.coverView.setAlpha( 1 - progress);
        // These alphas mirror the card's alpha, so the two groups cross-fade and their alphas
        // always sum to 1.
        page.stepView.setAlpha(1 - progress);
        page.bottomView.setAlpha(1 - progress);

        // A new rounded white background is built each frame, because the corner radius changes
        // with progress.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        float defaultRound = page.getResources().getDimension(R.dimen.xlx_voice_dp_5);
        float targetRound = page.getResources().getDimension(R.dimen.xlx_voice_dp_10);
        // getDimension returns pixels. At density 2, 5dp to 10dp is 10px to 20px, so a progress of
        // 0.5 gives a 15px radius.
        float round = defaultRound + (targetRound - defaultRound) * progress;
        gradientDrawable.setCornerRadius(round);
        page.layoutRecommend.setBackground(gradientDrawable);

    }
}
