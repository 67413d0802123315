/*
 * Holds what every ad render shares: the ad data, a weak reference to the activity, the root view
 * and the click action built from the ad data. Subclasses call handleClick as the common click
 * path before notifying their own listeners.
 */
package app.ad.view;

import android.app.Activity;
import android.view.View;

import com.torrino.sjmdsp.adCore.model.SjmDspAdItemData;

import action.AdAction;
import action.AdActionFactory;
import brataza.DspReporter;

import java.lang.ref.WeakReference;

/**
 * 广告渲染基类，负责 adAction 管理、activity 引用、点击处理公共逻辑
 */
public abstract class BaseAdRender implements View.OnClickListener, AdAction.StateCallback {
    public SjmDspAdItemData adItemData;
    public WeakReference activityRef;
    public AdAction adAction;
    public View view;

    public BaseAdRender(SjmDspAdItemData adItemData, WeakReference activityRef) {
        this.adItemData = adItemData;
        this.activityRef = activityRef;
        // Registering this render as the callback routes action state changes to onStateChange;
        // when the factory returns null, handleClick reports an error instead of running an
        // action.
        this.adAction = AdActionFactory.create(adItemData);
        if (this.adAction != null) {
            this.adAction.stateCallback = this;
        }
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        // Null when no reference was given or the activity has been collected.
        return activityRef != null ? (Activity) activityRef.get() : null;
    }

    public void handleClick() {
        DspReporter.report(adItemData, "EVENT_CLICK");
        if (adAction != null) {
            adAction.execute(getActivity());
        } else {
            DspReporter.reportWithSource(adItemData, "EVENT_ERROR", "adAction.type：未知广告类型");
        }
    }
}
