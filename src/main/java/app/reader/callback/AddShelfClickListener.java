/*
 * Handles the add-to-shelf button. Every click is reported first. The book is then either added
 * locally with a success notice to the last-page store, or, for a type 4 book with no position id,
 * handed to the store's own add call with a callback.
 */
package app.reader.callback;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import org.json.JSONObject;

import store.LastPageStore;
import app.reader.util2.ReaderStatHelper;

public class AddShelfClickListener implements View.OnClickListener {
    public final LiteReaderActivity activity;

    public AddShelfClickListener(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ReaderStatHelper.reportSettingClick(LiteReaderActivity.getBookInfo(this.activity), "addshelf");
        // The local path runs when book info is null, its type is not 4, or it has a position id;
        // only type 4 with an empty position id goes to the store.
        if (LiteReaderActivity.getBookInfo(this.activity) == null || LiteReaderActivity.getBookInfo(this.activity).type != 4 || !TextUtils.isEmpty(LiteReaderActivity.getBookInfo(this.activity).positionId)) {
            this.activity.addBookToShelf();
            LastPageStore store = LiteReaderActivity.getLastPageStore(this.activity);
            if (store != null) {
                JSONObject jSONObject = new JSONObject();
                // If put throws, the exception is printed and the notice below is still sent with
                // whatever fields were set, possibly none.
                try {
                    if (LiteReaderActivity.getBookInfo(this.activity) != null) {
                        jSONObject.put("gid", LiteReaderActivity.getBookInfo(this.activity).positionId);
                        jSONObject.put("cid", LiteReaderActivity.getBookInfo(this.activity).chapterId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                store.handleNotify("SHOW_ADD_TO_BOOK_SHELF_SUCCESS_TOAST_OR_DLG", jSONObject);
            }
            // Shelf state and the button are updated even when no store exists.
            LiteReaderActivity.setAddedToShelf(this.activity, true);
            LiteReaderActivity.refreshShelfButton(this.activity);
            LiteReaderActivity.notifyShelfChanged(this.activity);
        } else {
            LastPageStore store = LiteReaderActivity.getLastPageStore(this.activity);
            if (store != null) {
                store.addToShelf(LiteReaderActivity.getBookInfo(this.activity), new DataSourceCallback(this, store));
            }
        }
    }
}
