/*
 * Dialog button handler that moves the reader to a stored chapter position and then finishes the
 * guide activity. For the lite reader it packs the chapter id, index and progress into JSON and
 * sends that as an engine parameter. Otherwise it passes level and rating to the reader manager's
 * chapter label update.
 */
package app.dorrinor;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ui2.Logger;
import ad.parcel.ParcelData;
import app.reading.progress.ReaderManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpChapterListener implements DialogInterface.OnClickListener {

    /**
     * NovelFloatGuide
     */
    public final NovelFloatGuideActivity activity;

    /**
     * 章节信息
     */
    public final ParcelData chapterInfo;

    /**
     * 构造方法
     * 
     * @param activity NovelFloatGuide页面
     * @param chapterInfo 章节信息
     */
    public JumpChapterListener(NovelFloatGuideActivity activity, ParcelData chapterInfo) {
        this.activity = activity;
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NovelFloatGuideActivity.isLiteReader(this.activity)) {
            JSONObject json = new JSONObject();
            try {
                // ParcelData fields are reused here: path is sent as the chapter id, type as the
                // chapter index and rating as the chapter progress.
                json.put("lastReadChapterId", this.chapterInfo.path);
                json.put("lastReadChapterIndex", this.chapterInfo.type);
                json.put("chapterProgress", this.chapterInfo.rating);
            } catch (JSONException e) {
                Logger.debug(NovelFloatGuideActivity.TAG);
            }
            ReaderManager.getInstance(app.runtime2.AppRuntime.getAppContext())
                    .sendEngineParams("jump_chapter_for_lite", json.toString());
        } else {
            // This path uses level rather than path or type, and passes rating straight through.
            ReaderManager.getInstance(app.runtime2.AppRuntime.getAppContext()).updateChapterLabel(
                    this.chapterInfo.level, this.chapterInfo.rating);
        }
        this.activity.finish();
    }
}
