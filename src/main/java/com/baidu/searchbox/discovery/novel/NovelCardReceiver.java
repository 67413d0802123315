package com.baidu.searchbox.discovery.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.novel.ui2.CardUpdateRunnable;
import app.reader.download.NovelBookInfo;
import app.rewardvideo.NovelStatUtils;

/**
 * Receives a book card sent to the shelf: the "card_data" extra holds the book, "gid" its id and
 * "update" whether it is to be stored.
 */
public class NovelCardReceiver extends BroadcastReceiver {
    private Context context;

    public static Context getContext(NovelCardReceiver receiver) {
        return receiver.context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is kept because the card is handled on an executor after
        // onReceive returns.
        this.context = context.getApplicationContext();
        NovelBookInfo card = (NovelBookInfo) intent.getSerializableExtra("card_data");
        // A missing card is ignored; an extra of any other type throws on the cast.
        if (card != null) {
            // "update" defaults to true and "gid" defaults to -1.
            NovelStatUtils.postToExecutor(new CardUpdateRunnable(this, intent.getBooleanExtra("update", true), card, intent.getLongExtra("gid", -1L)));
        }
    }
}
