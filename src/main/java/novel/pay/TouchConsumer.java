/*
 * Touch listener that consumes each touch while the owning ListViewBinder's isTouching is true and
 * passes touches on otherwise.
 */
package novel.pay;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener {
    public final ListViewBinder owner;

    public TouchConsumer(ListViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.isTouching;
    }
}
