/*
 * Applies cloud reading progress to the open book. It acts only when that progress is newer than
 * what BookDatabase stores and points at a chapter other than the server's current one. onSuccess
 * narrows the ParcelData in order: its shape, whether the reader has started, whether it is the
 * same book as bookParams, a positive id, and a newer time. It then resolves the chapter index
 * through ReaderManager and writes it back into the parcel's level. Finally it hands the parcel to
 * NovelFloatGuideActivity as a cloud progress dialog. liteReader skips the reading-state update
 * and is flagged to the dialog.
 */
package app.novel.catalog;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import ad.model.OnlineBookInfo;
import ad.parcel.ParcelData;
import app.novel.ui2.Logger;
import app.fennovex.BookDatabase;
import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;
import app.ui.reader.BaseBrowserActivity;
import telrevo.TelreVoHelper;
import novel.util2.ApiCallback;

public class ProgressSyncCallback implements ApiCallback {
    public final NovelCoreReaderManagerCallbackImpl readerCallback;
    public final boolean liteReader;
    public final ReadProgress bookParams;

    public ProgressSyncCallback(NovelCoreReaderManagerCallbackImpl readerCallback, boolean liteReader, ReadProgress bookParams) {
        this.readerCallback = readerCallback;
        this.liteReader = liteReader;
        this.bookParams = bookParams;
    }

    @Override // novel.util2.ApiCallback
    public void onSuccess(Object result) {
        String positionId;
        boolean localCurrentChapterValid;
        ParcelData parcelData = (ParcelData) result;
        if (parcelData == null) {
            return;
        }
        // Valid progress needs a non-empty name and path and a time and level of at least 0.
        boolean cloudBookIdValid = !TextUtils.isEmpty(parcelData.name) && parcelData.time >= 0 && !TextUtils.isEmpty(parcelData.path) && parcelData.level >= 0;
        if (!cloudBookIdValid || !NovelCoreReaderManagerCallbackImpl.sReaderStarted) {
            return;
        }
        ReadProgress readProgress = this.bookParams;
        // Progress for a book other than the open one is ignored. When bookParams or its
        // positionId is null, this check is skipped.
        if (readProgress != null && (positionId = readProgress.positionId) != null && !positionId.equals(parcelData.name)) {
            return;
        }
        long cloudBookId = NovelUtility.parseLongOrDefault(parcelData.name);
        if (cloudBookId <= 0) {
            return;
        }
        OnlineBookInfo onlineBookInfo = BookDatabase.getInstance().getBookInfo(cloudBookId, true);
        // Only cloud progress newer than the locally stored one is applied
        if (onlineBookInfo != null && onlineBookInfo.serverTime / 1000 < parcelData.time) {
            // For contentType 3 the else branch runs only when time is 0, because time already
            // exceeds serverTime / 1000 and was checked to be at least 0.
            if (onlineBookInfo.contentType != 3 || (onlineBookInfo.serverTime / 1000 < parcelData.time && parcelData.time > 0)) {
                localCurrentChapterValid = true;
            } else {
                // Hijack values stored for the book replace the parcel's path and url when
                // present.
                String chapterInfoJson = onlineBookInfo.currentChapter2;
                if (!TextUtils.isEmpty(chapterInfoJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(chapterInfoJson);
                        String hchapterId = jsonObject.optString("hijack_chapter_id", "");
                        if (!TextUtils.isEmpty(hchapterId)) {
                            parcelData.path = hchapterId;
                        }
                        String htitle = jsonObject.optString("hijack_current_chapter_title", "");
                        if (!TextUtils.isEmpty(htitle)) {
                            parcelData.url = htitle;
                        }
                        // Applying the hijack values marks the local chapter as not valid, which
                        // ends the sync at the check below.
                        localCurrentChapterValid = false;
                    } catch (JSONException e) {
                        Logger.logException("ReaderManagerCallbackImpl", e);
                        localCurrentChapterValid = true;
                    }
                } else {
                    localCurrentChapterValid = true;
                }
            }
            ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.readerCallback)).getCurrentChapterId();
            String serverChapterId = onlineBookInfo.currentCid;
            // The sync also stops when the server's current cid already equals the parcel's path.
            if ((!TextUtils.isEmpty(serverChapterId) && serverChapterId.equals(parcelData.path)) || !localCurrentChapterValid) {
                return;
            }
            // The resolved index overwrites the parcel's level, so the reading state and the
            // dialog both use it.
            int realchapterindex = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.readerCallback)).findChapterIndex(parcelData.getType(), parcelData.path);
            parcelData.setLevel(realchapterindex);
            Logger.logInfo("DataServiceCallbackImpl onSuccess realchapterindex = " + realchapterindex);
            // A negative index stops the sync only when bookParams exists and pirateReadExp is
            // off. Without bookParams the negative index is still applied.
            if (realchapterindex < 0) {
                ReadProgress readProgress2 = this.bookParams;
                if (readProgress2 != null && !readProgress2.pirateReadExp) {
                    return;
                }
            }
            if (!this.liteReader) {
                ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.readerCallback)).setReadingState(parcelData.getLevel());
            }
            if (!ReaderGuideFlags.adShown) {
                // Insets are reset to zero before the full-screen guide is shown.
                BaseBrowserActivity.saveInsets(0, 0, 0, 0);
                Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getContext(this.readerCallback), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "cloud_progress_dialog");
                intent.putExtra("is_fullscreen", true);
                // The extra carries the parcel with its updated path, url and level.
                intent.putExtra("extra", parcelData);
                if (this.liteReader) {
                    intent.putExtra("is_litereader", true);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TelreVoHelper.getAppContext().startActivity(intent);
            }
        }
    }

    @Override // novel.util2.ApiCallback
    public void onBegin() {
        if (this.liteReader && this.bookParams != null) {
            NovelUtility.parseLongOrDefault(this.bookParams.positionId);
        }
    }
}
