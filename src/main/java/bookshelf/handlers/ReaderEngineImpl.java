package bookshelf.handlers;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import ad.model.WelfareData;

/**
 * Shows the welfare text that invites a user who has not signed in yet.
 */
public class ReaderEngineImpl implements Runnable {
    public final WelfareInfoCallback owner;
    public final WelfareData data;

    public ReaderEngineImpl(WelfareInfoCallback owner, WelfareData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        NovelBookShelfTab.callUpdateWelfareTip(owner.tab, true, data.actData.userText);
    }
}
