/*
 * Dialog button listener that opens NovelPayActivity with a buy URL. The URL is built from the
 * book id, chapter id and source, and the hosting activity is finished afterwards. The price slot
 * of the request params is left empty.
 */
package app.novel.catalog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.searchbox.story.NovelPayActivity;

import app.network.NovelNetworkClient;
import novel.util2.NovelUtils;

public final class PayDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String bookId;
    public final String chapterId;
    public final String sourceFrom;

    public PayDialogClickListener(Activity actv, String bookId, String chapterId, String source) {
        this.activity = actv;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.sourceFrom = source;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // The intent uses the application context, which is why NEW_TASK is added further down.
        Intent intent = new Intent(this.activity.getApplicationContext(), NovelPayActivity.class);
        String wantPayUrl = String.format("%s&type=buy", NovelUtils.getSearchUrl());
        // String.valueOf turns a null bookId into "null" in the params.
        String params = NovelUtility.buildRequestParams(String.valueOf(this.bookId), this.chapterId, this.sourceFrom, "", "", "");
        intent.putExtra("bdsb_light_start_url", NovelNetworkClient.getInstance().appendParams(wantPayUrl, "data", params));
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // The activity is finished only after the pay screen has been started.
        this.activity.finish();
    }
}
