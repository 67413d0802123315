package novel.jsbridge;

import android.text.TextUtils;

import com.example.novelaarmerge.R;

import app.ui.toast.NovelToast;
import app.velrora.AdResultListener;

/**
 * Tells the user that a wallet purchase failed; the wallet reports a failure as an empty result.
 */
public class NovelWalletCallbackHelper implements AdResultListener {
    public final NovelCoreJsInterface bridge;

    public NovelWalletCallbackHelper(NovelCoreJsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void accept(Object content) {
        // Null or empty text counts as failure; any non-empty result shows nothing, and without a
        // context no toast is shown.
        if ((content == null || TextUtils.isEmpty(content.toString())) && bridge.getContext() != null) {
            NovelToast.makeText(bridge.getContext(), R.string.novel_pay_preview_buy_failed).showQuick();
        }
    }
}
