package app.savedstate;

import android.os.Bundle;

/**
 * 保存状态提供者
 */
public interface SavedStateProvider {
    /**
     * 将需要保存的状态放入Bundle中
     *
     * @return 一个Bundle，包含了需要保存的状态
     */
    Bundle saveState();
}
