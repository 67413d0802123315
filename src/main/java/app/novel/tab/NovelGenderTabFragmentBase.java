package app.novel.tab;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import base.BaseFragment;

public abstract class NovelGenderTabFragmentBase extends BaseFragment implements BdPagerTabHost.TabChangeListener {
    /**
     * MALE gives 1001, FEMALE 1002, RANK 1003, SORT 1004, anything else 0. The first two match
     * NovelTopTabFragment's codes.
     */
    public static int toGenderTabCode(StoreTabType gender) {
        return gender == StoreTabType.MALE ? 1001 : gender == StoreTabType.FEMALE ? 1002 : gender == StoreTabType.RANK ? 1003 : gender == StoreTabType.SORT ? 1004 : 0;
    }
}
