/*
 * Runnable for the UI thread that puts BannerManager's view alone in the reader's banner bar,
 * sized to fill it, and shows the bar. After that it binds the view and sets the manager to state
 * 0. Nothing happens when either the bar or the view is missing.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ManagerLayoutTask  implements Runnable {
  public final BannerManager owner;
  public final FBReader reader;

  public ManagerLayoutTask(BannerManager manager,FBReader readerActivity) {
    owner = manager;
    reader = readerActivity;
  }
  @Override
  public void run()
  {
    RelativeLayout bar = reader.getBannerBar();
    if (bar == null || owner.view == null)
      return;
    owner.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    bar.removeAllViews();
    // A view can have only one parent, so it is detached first. AdapterView parents are skipped
    // because they don't support removeView.
    if (owner.view.getParent() != null && !AdapterView.class.isInstance(owner.view.getParent())) {
      ((ViewGroup) owner.view.getParent()).removeView(owner.view);
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.MATCH_PARENT,
      RelativeLayout.LayoutParams.MATCH_PARENT);
    bar.addView(owner.view, params);
    bar.setVisibility(View.VISIBLE);
    // Binding and the state change run only after the view is attached and the bar is visible.
    owner.bindView();
    owner.setState(0);
  }
}
