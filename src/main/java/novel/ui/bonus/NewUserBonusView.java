/*
 * Shows the new-user bonus popup inside a host Activity and sends the user to the reader login
 * screen from either of two sign-in buttons. The constructor inflates the layout and routes all
 * three buttons to onClick, setData picks the image, and getPopupType labels every reported event.
 * startLogin raises waitingForLogin; if the host Activity resumes with the flag still raised, the
 * abandoned login is reported once and the flag is cleared. Login event listeners are registered
 * on attach and removed on detach.
 */
package novel.ui.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.config4.ClickThrottle;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import telrevo.TelreVoHelper;

import app.events.LoginMessageEvent;

import app.dorrinor.LoginEventListener;
import app.dorrinor.LoginEventSubscriber;

import app.bus.BusHolder;

import app.rewardvideo.NovelStatUtils;

import bookshelf.handlers.LoginEvent;

/**
 * 新用户福利弹窗
 */
@SuppressLint("ViewConstructor")
public class NewUserBonusView extends FrameLayout implements View.OnClickListener, NovelFloatGuideActivity.ActivityChangeHandler {

    /**
     * Set only by setData and may still be null; getPopupType treats null as neither adopted nor
     * hit, so event reports still get a label.
     */
    public BonusData bonusData;
    /**
     * Raised by startLogin just before the login screen opens and lowered by onActivityResume
     * after it reports the abort, so each login attempt is reported at most once.
     */
    public boolean waitingForLogin;
    public BdBaseImageView closeButton;
    public BdBaseImageView guest1DayButton;
    public BdBaseImageView mianfeiduButton;

    public static final String LOG_TAG = "ea";
    public static long lastShownTime = -1;
    /** Gid of the book the new-user bonus put on the shelf; 0 while there is none. */
    public static long presetBookGid;


    /**
     * The argument must be non-null because it is dereferenced at once; hit users see hitImageUrl,
     * all others see imageUrl.
     */
    public void setData(BonusData bonusData) {
        this.bonusData = bonusData;
        NovelContainerImageView imageView = findViewById(R.id.novel_new_user_bonus_image);
        imageView.setImageURI(bonusData.isHit ? bonusData.hitImageUrl : bonusData.imageUrl);
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {
        // A resume that arrives while the flag is still up means the user came back from the login
        // screen without the flag being cleared, so the attempt is counted as "fail_login_abort".
        if (waitingForLogin) {
            ClickThrottle.shouldSkipAd();
            ClickThrottle.reportNovelEvent("835", "click", getPopupType(bonusData), "fail_login_abort");
            waitingForLogin = false;
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {

    }

    /**
     * Adopt wins over hit: isAdopt=true with isHit=true gives "1days_adopted_popup", isAdopt=false
     * with isHit=true gives "gift_select_popup", and null data or both false gives
     * "7days_gift_popup".
     */
    public static String getPopupType(BonusData data){
        boolean isHit = data != null && data.isHit;
        boolean isAdopt = data != null && data.isAdopt;
        return isAdopt?"1days_adopted_popup":(isHit?"gift_select_popup":"7days_gift_popup");
    }

    /** Inflates the popup into this view; its close and sign-in buttons click through onClick. */
    public NewUserBonusView(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.novel_new_user_bonus_layout, this, true);
        closeButton = findViewById(R.id.novel_new_user_bonus_close);
        closeButton.setOnClickListener(this);
        guest1DayButton = findViewById(R.id.novel_new_user_bonus_guest_1day);
        guest1DayButton.setOnClickListener(this);
        mianfeiduButton = findViewById(R.id.novel_new_user_bonus_mianfeidu);
        mianfeiduButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by object identity against the fields the constructor stored, so a
        // click from any other view does nothing.
        if (v == closeButton) {
            close();
        } else if (v == guest1DayButton) {
            startLogin("novel_guest1dayfree");
        } else if (v == mianfeiduButton) {
            startLogin("novel_mianfeidu");
        }
    }

    public void close() {
        // The login message is posted with false before the host finishes, which tells listeners
        // that the popup closed without a sign-in.
        LoginMessageEvent loginMsgEvent = new LoginMessageEvent(false);
        loginMsgEvent.post();

        Context context = getContext();
        // The view is built with an Activity, but the host is cast only after an instanceof check.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void startLogin(String src) {
        ClickThrottle.shouldSkipAd();
        // The flag is raised before the launch so that the next onActivityResume of the host can
        // tell that a login was started.
        waitingForLogin = true;
        Intent intent = new Intent(getContext(), ReaderLoginActivity.class);
        // The fixed request code 1004 and the caller's source string travel as extras, so the
        // login screen can tell which button started it.
        intent.putExtra("LOGIN_REQUEST_CODE", 1004);
        intent.putExtra("LOGIN_SOURCE", src);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from whatever Context getContext()
        // returns.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        if (TelreVoHelper.enabled) {
            Log.d(LOG_TAG, "onClicked() called. Not Login");
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerLoginEvents();
    }

    public void registerLoginEvents() {
        if (TelreVoHelper.enabled) {
            Log.d(LOG_TAG, "registerLoginEvent() called");
        }
        // Two different listeners are registered for the same LoginEvent class, with this view as
        // the owner of both.
        NovelStatUtils.registerEvent(this, LoginEvent.class,
                new LoginEventListener(this));

        NovelStatUtils.registerEvent(this, LoginEvent.class,
                new LoginEventSubscriber(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterLoginEvents();
    }

    public void unregisterLoginEvents() {
        if (TelreVoHelper.enabled) {
            Log.d(LOG_TAG,"release() called");
        }
        // This view is passed as the key to unregister, the same object given as owner in
        // registerLoginEvents.
        BusHolder.getInstance().unregister(this);
    }

}
