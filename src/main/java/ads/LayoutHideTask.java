/*
 * Runnable for the UI thread that makes the reader's banner bar invisible, and does nothing when
 * the reader has no banner bar.
 */
package ads;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class LayoutHideTask  implements Runnable {
  public final FBReader reader;

  public LayoutHideTask(BannerManager manager, FBReader readerActivity) {
    reader = readerActivity;
  }

  @Override
  public void run()
  {
    View adRoot = reader.getBannerBar();
    if (adRoot == null)
      return;
    adRoot.setVisibility(View.INVISIBLE);
  }
}
