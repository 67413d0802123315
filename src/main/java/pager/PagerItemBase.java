package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are plain views: each page's view is created by createTabView and
 * onTabShown is told when a page becomes the current one.
 */
public abstract class PagerItemBase extends PagerAdapter {

    public int shownPosition = -1;

    public abstract View createTabView(ViewGroup container, int position);

    public abstract void onTabShown(View pager, int pos);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createTabView(container, position);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != shownPosition) {
            shownPosition = position;
            onTabShown(container, position);
        }
    }
}
