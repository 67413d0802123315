/*
 * Event callback that finishes the guide activity when an event is delivered.
 */
package app.dorrinor;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.callback2.EventCallback;
import events.OpenVipEvent;

public class FinishOnResultListener implements EventCallback {
    /**
     * 页面上下文
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 获取结果时的回调事件
     * 
     * @param activity 页面上下文
     */
    public FinishOnResultListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object event) {
        // The event is cast to OpenVipEvent, so any other event type throws ClassCastException
        // here before finish() runs.
        OpenVipEvent vipEvent = (OpenVipEvent) event;
        this.activity.finish();
    }
}
