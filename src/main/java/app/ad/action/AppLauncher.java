/*
 * Opens external apps for an ad: either a store details page for a package, or a shopping target
 * chosen by mode. openShopping either copies content to the clipboard and launches the first
 * installed app from a package list, or views the content as a URI. Any failure reports the log
 * id, shows a toast and falls back to startPkg for the first listed package.
 */
package app.ad.action;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

import api.callback.DefaultHttpCallback;
import app.ad.AdServiceClient;
import app.ad.ReportClient;

public abstract class AppLauncher {

    /**
     * 打开应用市场中该包名的详情页
     */
    public static void startPkg(Context context, String packageName) {
        String url = "market://details?id=" + packageName;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // ActivityNotFoundException is swallowed, so when no app handles market URIs the call
            // does nothing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * 启动购物应用
     */
    public static void openShopping(final Context context, String logId, int openShoppingMode, String openShoppingClipboardContent, List<String> mOpenShoppingAppPkgNames, String failToastMsg) {
        try {
            if (openShoppingMode == 2) {
                String yesPkgName = "";
                // Packages are tried in list order and the first one with a launch intent is used,
                // so list order sets priority.
                for (String pkg : mOpenShoppingAppPkgNames) {
                    boolean isContains = context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
                    if (isContains) {
                        yesPkgName = pkg;
                        break;
                    }
                }
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", openShoppingClipboardContent);
                cmb.setPrimaryClip(clip);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(yesPkgName);
                // NEW_TASK is set because the context passed in may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // In every mode other than 2, the clipboard content string is used as the URI to
                // view.
                intent.setData(Uri.parse(openShoppingClipboardContent));
                context.startActivity(intent);
            }
        } catch (final Throwable e) {
            // 接口上报有问题的 id
            AdServiceClient client = AdServiceClient.SingletonHolder.INSTANCE;
            // Any Throwable from either branch ends up here; the failing logId is sent to the
            // server asynchronously before the toast, the event and the store fallback.
            client.api.openShoppingAppFail(client.buildRequestData(Collections.singletonMap("logId", logId)))
                    .enqueue(new DefaultHttpCallback());
            e.printStackTrace();
            ToastUtils.showToast(failToastMsg);
            ReportClient.reportEvent("shopping_no_install");
            if(mOpenShoppingAppPkgNames.size() > 0) {
                startPkg(context, mOpenShoppingAppPkgNames.get(0));
            }
        }
    }
}
