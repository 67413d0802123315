package app.savedstate;

import u2cf.u2cf.u2cc.i_2;

import wd.n;
import wd.p_2;

/**
 * 恢复状态观察者，会根据生命周期事件通知SavedStateRegistry允许或者禁止保存状态
 */
public class RestoreStateObserver implements n {
    public final SavedStateRegistry registry;

    public RestoreStateObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }

    /**
     * 根据生命周期事件通知SavedStateRegistry允许或者禁止保存状态
     * <p>
     * 在{@link i_2#ON_START}事件时允许保存状态，在{@link i_2#ON_STOP}事件时禁止保存状态，
     * 其余事件忽略。
     *
     * @param source The source of the given event
     * @param event  The event.
     */
    @Override
    public void a(p_2 source, i_2 event) {
        boolean allow;
        SavedStateRegistry registry;
        // 在onStart中允许保存状态
        if (event == i_2.ON_START) {
            allow = true;
            registry = this.registry;
        }
        // 在onStop中禁止保存状态
        else if (event == i_2.ON_STOP) {
            allow = false;
            registry = this.registry;
        } else {
            return;
        }
        registry.allowingSavedState = allow;
    }
}
