/*
 * Keeps a row of dot images in step with a ViewPager. On each page selection every dot is redrawn:
 * the one at the selected position with novel_dot and all others with novel_dot_current.
 */
package app.novel.shelf3;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

public class HomeDotsPageListener implements ViewPager.OnPageChangeListener {
    public final ImageView[] dots;
    public HomeDotsPageListener(NovelHomeActivity novelHomeActivity, ImageView[] dots ){
        super();
        this.dots = dots;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Dot i matches page i, so a position beyond the array marks no dot with novel_dot.
        for (int i = 0; i < dots.length; i++) {
            if (i == position) {
                dots[i].setBackgroundResource(R.drawable.novel_dot);
            } else {
                dots[i].setBackgroundResource(R.drawable.novel_dot_current);
            }
        }
    }
}
