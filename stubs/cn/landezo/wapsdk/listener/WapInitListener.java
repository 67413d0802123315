// Stand-in for the news page SDK's init listener.
package cn.landezo.wapsdk.listener;

public interface WapInitListener {
    void onSuccess();

    void onError(String message);
}
