/*
 * Extends ContentPageBase, running initViews right after the base constructor and calling
 * notifyIndex after each base setPageIndex; both hooks are final, so subclasses cannot change
 * them.
 */
package app.ui.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import ads2.ContentPageBase;

import ad.listener.ContentAdListener;

public class FragmentHost extends ContentPageBase {
    public Fragment fragment = null;

    public FragmentHost(Activity activity, ContentAdListener contentAdListener, String s) {
        super(activity, contentAdListener, s);
        initViews();
    }

    @Override
    public void setPageIndex(int nIndex) {
        super.setPageIndex(nIndex);
        notifyIndex(nIndex);
    }

    public final void notifyIndex(int nIndex) {
    }

    public final void initViews() {
    }

}
