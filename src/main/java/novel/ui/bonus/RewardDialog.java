/*
 * Shows a reward list popup built from a JSON string and reports its show and click events. The
 * constructor inflates the layout, caches the views and stores the context and data before
 * bindData parses the JSON, fills the title, subtitle and button labels, and binds the reward
 * items to a ListView adapter. applyTheme then recolours the views, and either button click
 * finishes the host Activity, with the "more" button first opening moreUrl.
 */
package novel.ui.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.config4.ClickThrottle;
import app.dorrinor.RewardItem;
import app.dorrinor.RewardItemAdapter;
import app.dorrinor.ScrollVisibilityListener;
import app.novel.catalog.NovelUtility;
import util.ReaderHelper;
import novel.util.NovelUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 奖励弹窗
 */
@SuppressLint("ViewConstructor")
public class RewardDialog extends FrameLayout implements View.OnClickListener {

    public View root;
    public TextView title;
    public TextView subtitle;
    public ListView rewardList;
    public TextView moreButton;
    public TextView knownButton;
    public View gradientTop;
    public View gradientBottom;
    public Context context;
    /**
     * A raw JSON object string; bindData reads title, totalRewardsText, leftBtnText, rightBtnText,
     * moreUrl and a rewards array of objects with text and subtext.
     */
    public String data;
    public View divLine;
    public View divLineVer;
    /**
     * Filled from the JSON in bindData and only used when the "more" button is clicked.
     */
    public String moreUrl;
    public RewardItemAdapter adapter;

    public RewardDialog(Activity context, String data) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);
        root = view.findViewById(R.id.new_act_dlg_root);
        title = view.findViewById(R.id.new_act_title);
        subtitle = view.findViewById(R.id.new_act_subtitle);
        rewardList = view.findViewById(R.id.new_act_reward_list);
        gradientTop = view.findViewById(R.id.new_act_list_gradient_top);
        gradientBottom = view.findViewById(R.id.new_act_list_gradient_bottom);
        rewardList.setOverScrollMode(OVER_SCROLL_NEVER);

        moreButton = view.findViewById(R.id.new_act_reward_more);
        moreButton.setOnClickListener(this);
        knownButton = view.findViewById(R.id.new_act_reward_known);
        knownButton.setOnClickListener(this);
        divLine = view.findViewById(R.id.new_act_div_line);
        divLineVer = view.findViewById(R.id.new_act_div_line_ver);
        rewardList.setOnScrollListener(new ScrollVisibilityListener(this));

        // Both fields must be stored before bindData runs, because it casts context to Activity
        // and parses data.
        this.context = context;
        this.data = data;
        bindData();
    }

    public void bindData() {
        // Null or empty data finishes the host at once and returns, so no adapter is set and no
        // show event is reported.
        if (TextUtils.isEmpty(data)) {
            ((Activity) context).finish();
            return;
        }

        List<RewardItem> rewards = new ArrayList<>();
        try {
            // optString returns an empty string for a missing key, so absent labels leave their
            // TextViews blank instead of failing.
            JSONObject json = new JSONObject(data);
            title.setText(json.optString("title"));
            subtitle.setText(json.optString("totalRewardsText"));
            moreButton.setText(json.optString("leftBtnText"));
            knownButton.setText(json.optString("rightBtnText"));
            moreUrl = json.optString("moreUrl");

            // A missing or non-array "rewards" value leaves the list empty, which still gets an
            // adapter below.
            JSONArray rewardArr = json.optJSONArray("rewards");
            if (rewardArr != null) {
                for (int i = 0; i < rewardArr.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // inside the catch with the items read so far.
                    JSONObject jo = rewardArr.getJSONObject(i);
                    RewardItem item = new RewardItem(this, null);
                    item.title = jo.optString("text");
                    item.subtitle = jo.optString("subtext");
                    rewards.add(item);
                }
            }
        } catch (Exception e) {
            ((Activity) context).finish();
            e.printStackTrace();
        }
        adapter = new RewardItemAdapter(this);
        // With 4 or more items the list is capped at 175dp and scrolls; with 0 to 3 items it keeps
        // the height from the layout. The cast assumes the list sits in a RelativeLayout.
        if (rewards.size() > 3) {
            // 大于3个item时, 列表高度固定为175dp
            int h = (int) getResources().getDimension(R.dimen.novel_dimens_175dp);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardList.getLayoutParams();
            params.height = h;
            rewardList.setLayoutParams(params);
        }
        // The items are handed to the adapter before it is attached to the list.
        adapter.items = rewards;
        rewardList.setAdapter(adapter);

        applyTheme();
        ClickThrottle.reportNovelEvent("835", "show", "view_rewards", "");
    }

    /**
     * Every view is null-checked, so the method is tolerant of views missing from the inflated
     * layout. The subtitle takes the orange day colour while the other text takes the theme black.
     */
    public void applyTheme() {
        if (root != null) {
            root.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }
        if (title != null) {
            title.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_000000));
        }
        if (moreButton != null) {
            moreButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_000000));
        }
        if (knownButton != null) {
            knownButton.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_000000));
        }
        if (subtitle != null) {
            subtitle.setTextColor(NovelUtil.getThemeColor(R.color.novel_color_ee6420_day));
        }
        if (gradientBottom != null) {
            gradientBottom.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_bottom));
        }
        if (gradientTop != null) {
            gradientTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_top));
        }
        if (divLine != null) {
            divLine.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
        }
        if (divLineVer != null) {
            divLineVer.setBackgroundColor(NovelUtil.getThemeColor(R.color.novel_color_e6e6e6));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.new_act_reward_more) {
            // moreUrl is passed through ReaderHelper.decryptText and the result is stored back
            // into the field before it is opened.
            moreUrl = ReaderHelper.decryptText(moreUrl);
            NovelUtility.openObnoVik(context, moreUrl);
            ClickThrottle.reportNovelEvent("835", "click", "view_rewards", "view_details");
        } else if (v.getId() == R.id.new_act_reward_known) {
            ClickThrottle.reportNovelEvent("835", "click", "view_rewards", "close");
        }

        // Both buttons end here, so any click closes the popup after its event is reported.
        if (context != null && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
