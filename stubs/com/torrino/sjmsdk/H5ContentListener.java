// Stand-in for the sjm ad SDK's H5 content page listener.
package com.torrino.sjmsdk;

public interface H5ContentListener {
    void onSjmAdLoaded(String id);

    void onSjmAdClick();

    void onSjmAdReward(String id);

    void onSjmAdTradeId(String tradeId);

    void onSjmUserBehavior(String behavior);

    void onSjmAdRewardFinish(SjmSdkCallBack user, int reward);

    void onIntegralExpend(SjmSdkCallBack user, int integral);

    void onIntegralNotEnough(SjmSdkCallBack user, int integral);

    void onFinishTasks(SjmSdkCallBack user, int count);

    void onGameExit(SjmSdkCallBack user);
}
