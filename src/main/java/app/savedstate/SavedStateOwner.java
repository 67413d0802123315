package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * 保存状态拥有者接口
 * <p>
 * 拥有生命周期并持有一个{@link SavedStateRegistry}的组件实现该接口，
 * 保存时由注册表调用各个{@link SavedStateProvider#saveState()}。
 */
public interface SavedStateOwner extends LifecycleOwner {

    /**
     * Returns the registry whose providers are saved for this owner.
     */
    SavedStateRegistry getSavedStateRegistry();
}
