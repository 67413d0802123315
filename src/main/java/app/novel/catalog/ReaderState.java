/*
 * Mutable reader state: chapter and page indexes, the current AdConfig chapter, a loading flag, a
 * source id and VIP info. Setting a chapter whose type is 1 or 3 clears VelroRaRepository.
 * isVipUser returns false when no VipInfo is set.
 */
package app.novel.catalog;

import ad.model.AdConfig;
import app.velrora.VelroRaRepository;
import app.shelf.menu.VipInfo;

public class ReaderState {
    public int chapterIndex;
    public AdConfig chapter;
    public boolean loading = false;
    public String sourceId;
    public int pageIndex;
    public VipInfo vipInfo;

    /**
     * The holder argument is ignored; every field starts at its default.
     */
    public ReaderState(AbstractNovelHolder holder) {
    }

    public void setChapter(AdConfig chapter) {
        this.chapter = chapter;
        if (chapter == null || !(chapter.type == 1 || chapter.type == 3)) {
            return;
        }
        VelroRaRepository.INSTANCE.clearAll();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isVipUser() {
        return this.vipInfo != null && this.vipInfo.isVip;
    }
}
