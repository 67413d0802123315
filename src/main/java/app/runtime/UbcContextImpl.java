/*
 * Supplies fixed answers to the stats context: no peak time, no sampling, null test info and id
 * list. Beta status is taken from ConfigStore.ready.
 */
package app.runtime;

import com.baidu.ubc.IUBCContext;

import java.util.List;

import app.config4.ConfigStore;
import appcontext.AppContextProvider;

public class UbcContextImpl implements IUBCContext {

    /**
     * Creating the context initializes AppContextProvider first.
     */
    public UbcContextImpl() {
        AppContextProvider.init();
    }

    @Override
    public boolean isPeakTime() {
        return false;
    }

    @Override
    public String getABTestExpInfos() {
        return null;
    }

    @Override
    public List whiteIdList() {
        return null;
    }

    @Override
    public boolean isBeta() {
        return ConfigStore.ready;
    }

    @Override
    public boolean isSampled(String key) {
        return false;
    }
}
