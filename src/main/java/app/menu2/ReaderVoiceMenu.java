/*
 * Stores the mapping from menu items to action strings that MenuItemClickHandler reads, and
 * registers itself on its ReaderContext as that context's voice menu. stopVoicePlayback stops
 * voice playback if it is running, records the reader's current chapter, offset, chapter id,
 * percentage and chapter name into a ReadProgress, and hands it to the LastPageStore. When the
 * last page is shown the reader is flagged; otherwise the activity is finished. getLibrary exposes
 * the TtsPlayer widget of the global ZLibrary instance.
 */
package app.menu2;

import app.android.assets.AndroidLibrary;

import app.cache.BookDirectory2;
import app.cache.ChapterData;
import app.cache.TextModelList;

import app.reading.progress.ReadProgress;
import app.reading.progress.ReaderManager;

import bc.TtsPlayer;

import dc.ReaderContext;

import store.LastPageStore;

import app.reader2.ActivityHolder;

import java.util.HashMap;

import jb.CidUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import reader.controller.ReaderController;

import app.reader.progress.ReadingProgress;

public final class ReaderVoiceMenu {
    /**
     * Raw map keyed by MenuItem; MenuItemClickHandler casts each value to String, so only String
     * values may be stored.
     */
    public final HashMap menuItemValues;
    public ReaderContext host;
    public int index;

    public ReaderVoiceMenu(ReaderContext host2) {
        this.host = host2;
        host2.voiceMenu = this;
        this.menuItemValues = new HashMap();
        new MenuItemClickHandler(this);
    }

    public void stopVoicePlayback() {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null) {
            FBReader reader = library.getFbReader();
            FBReader reader2 = library.getFbReader();
            // If either reader is missing or its activity is already finishing, the method returns
            // without stopping playback or finishing anything.
            if ((reader2 != null && !reader2.getActivity().isFinishing()) && reader != null) {
                LastPageStore launcher = ReaderManager.getInstance(reader.getActivity()).launcher;
                if (launcher != null) {
                    // Stays false unless a Book exists and showLastPage returns true; false leads
                    // to finishActivity below.
                    boolean ok = false;
                    ReaderController ctrl = ((ReaderController) ActivityHolder.instance);
                    if (ctrl != null) {
                        VoicePlayManager vpm = ctrl.voicePlayManager;
                        if(vpm!=null){
                            // Only a state other than STOP is switched to STOP, so
                            // onVoiceStopped() and release() run once per stop, not on every call.
                            if(vpm.getPlayState() != VoicePlayManager.PlayState.STOP){
                                vpm.setPlayState(VoicePlayManager.PlayState.STOP);
                                launcher.onVoiceStopped();
                                vpm.release();
                            }
                        }
                        
                        Book book = ctrl.book;
                        if(book != null){
                            ReadProgress progress = book.createBookInfo();
                            ReadingProgress v = ctrl.getReaderView();
                            if(v != null){
                                int chapterIdx = v.pageState.index;
                                String offset = v.getCurrentChapterKey();
                                progress.chapterIndex = chapterIdx;
                                progress.chapterOffset = offset;
                                progress.chapterId = CidUtils.chapterIdAt(chapterIdx);
                                TextModelList tml = v.textModels;
                                if(tml != null){
                                    progress.percentage = tml.getReadingProgress(chapterIdx,offset);
                                    BookDirectory2 dir = tml.bookDirectory;
                                    // Bounds check on the directory keeps getChapter in range;
                                    // outside it, or with a negative index, the chapter name is
                                    // left unset.
                                    if(dir != null && chapterIdx >= 0 && chapterIdx < dir.chapters.size()){
                                        ChapterData cd = dir.getChapter(chapterIdx);
                                        if(cd != null){
                                            progress.currentChapterName = cd.chapterName;
                                        }
                                    }
                                }
                            }
                            
                            // The percentage and name stay unset when there is no reader view or
                            // text model list, yet the progress is still passed on.
                            if(launcher.showLastPage(reader.getActivity(),progress,ctrl.isBookOpened)){
                                ok = true;        
                            }
                        }
                    }

                    if (!ok) {
                        library.finishActivity();
                        return;
                    } else {
                        // Reads the current reader from the library again and marks the last page
                        // as shown on it when one is present.
                        FBReader reader3 = library.getFbReader();
                        if (reader3 != null) {
                            reader3.setLastPageShown(true);
                        }
                    }
                    // Returning here means the finishActivity call below runs only when no
                    // LastPageStore was found.
                    return;
                }
                library.finishActivity();
            }
        }
    }

    public ReaderContext getHost() {
        return this.host;
    }

    /**
     * Returns null when ZLibrary has no instance.
     */
    public TtsPlayer getLibrary() {
        AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
        if (library != null) {
            return library.getWidget();
        }
        return null;
    }
}
