package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter whose subclasses give the page count, pages and matching under their own names.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
    public abstract int getCount2();

    public abstract Object instantiateItem2(ViewGroup container, int position);

    public abstract void destroyItem2(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject2(View view, Object object);

    @Override
    public int getCount() {
        return getCount2();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem2(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem2(container, position, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return isViewFromObject2(view, object);
    }
}
