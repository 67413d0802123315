/*
 * Runnable that puts a finished page bitmap into its container view once the owning adapter marks
 * that page ready, with the page item's end cursor as the key. It then hides the error view and
 * clears the adapter's loading flag. Exceptions are printed and swallowed.
 */
package app.reader.view;

import shift.ShiftPageAdapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import reader.page.PageItem;
import reader.engine.text.ui.android.view.LoadState;

public class ReadyImageUpdater implements Runnable{
	public final View container;
	public final PageItem item;
    public final ShiftPageAdapter owner;

	public ReadyImageUpdater(ShiftPageAdapter owner, View container, PageItem item) {
        this.owner = owner;
		this.container = container;
		this.item = item;
	}

	@Override
	public void run() {
        // Nothing runs once the adapter has no callback.
        if (ShiftPageAdapter.getCallback(owner) == null) return;

		try{
			if(container == null || !(container instanceof ViewGroup)
					|| item == null 
					|| ShiftPageAdapter.getBitmapCache(owner) == null 
					|| ShiftPageAdapter.getLoadStates(owner) == null 
					|| ShiftPageAdapter.getLoadStates(owner).get(item.endCursor) != LoadState.ready) return;
			
			// The image is expected at child 0 and the error view at child 1; with fewer children
			// nothing changes.
			if(((ViewGroup)container).getChildCount() < 2)  return;
			
			View image = ((ViewGroup)container).getChildAt(0);
			View errorView = ((ViewGroup)container).getChildAt(1);
			if(image == null || errorView == null) return;
			
			if(image instanceof ImageView){
				((ImageView)image).setImageBitmap((Bitmap) ShiftPageAdapter.getBitmapCache(owner).get(item.endCursor));
			}

			errorView.setVisibility(View.GONE);
			ShiftPageAdapter.setLoading(owner, false); 
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
