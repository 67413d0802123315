/*
 * Shows a loading panel centred in a container, optionally with a close button and a 5 second
 * timeout. show and showInternal attach the panel and store an OverlayListener and a
 * CancelCallback. hide hides it and, when a listener is set, tells the owning reader that loading
 * is done and may schedule a delayed resume. cancel is hide followed by the cancel callback, and a
 * timeout reaches that callback through TimeoutHandler's message 1. show, showInternal, hide,
 * cancel and release synchronize on the overlay.
 */
package app.novel.reader;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.ReaderOverlayListener;

import app.reader.action.ReaderResumeRunnable;
import app.reader.view.ShiftPageViewController;

public class LoadingOverlay {
    public LinearLayout layout;
    public TextView messageView;
    public OverlayListener listener;
    public CancelCallback cancelListener;
    public View closeButton;
    /**
     * Holds only a weak reference to this overlay, so a pending timeout message doesn't keep the
     * overlay alive.
     */
    public TimeoutHandler timeoutHandler = new TimeoutHandler(this);
    public Context context;
    public ViewGroup container;
    public boolean showing;

    public LoadingOverlay(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.showing = false;
        // The panel is inflated here, so it is ready before the first show.
        inflateLayout();
    }

    public synchronized void show(OverlayListener listener, CancelCallback cancelListener) {
        showInternal(false, listener, cancelListener);
    }

    /**
     * With timeout true, the close button is shown and a 5000 ms timeout is armed. With false, the
     * button is hidden and nothing is armed.
     */
    public synchronized void showInternal(boolean timeout, OverlayListener overlayListener, CancelCallback cancelCallback) {
        // Returns before touching anything, so the stored listeners are kept and no timeout is
        // armed.
        if (ShiftPageViewController.isReadingModeActive())
            return;
        if (layout != null && messageView != null && container != null) {
            // Removing first makes repeated shows work: addView would throw for a panel that is
            // already a child.
            container.removeView(layout);
            closeButton.setVisibility(timeout ? View.VISIBLE : View.GONE);
            this.listener = overlayListener;
            this.cancelListener = cancelCallback;

            if (ReaderUtils.isDefaultDark()) {
                messageView.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageView.setTextColor(context.getResources().getColor(R.color.ffffff));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The params are RelativeLayout params with CENTER_IN_PARENT, so the panel is centred
            // when the container honours RelativeLayout rules.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(layout, params);
            showing = true;
            layout.setVisibility(View.VISIBLE);
        }

        if (timeout) {
            // Armed whenever timeout is true. hide, release and the handler itself remove message
            // 1.
            timeoutHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    /**
     * With layout null, showInternal and hide skip all their view work from now on. Any pending
     * timeout is also dropped.
     */
    public synchronized void release() {
        layout = null;
        timeoutHandler.removeMessages(1);
    }

    /**
     * listener must be a ReaderOverlayListener, because it is cast to reach the reader that owns
     * the overlay.
     */
    public synchronized void hide() {
        if (layout != null) {
            showing = false;
            layout.setVisibility(View.GONE);
            if (listener != null) {
                // let the hosting reader resume once the overlay is gone
                ReaderOverlayListener callback = (ReaderOverlayListener) listener;
                FBReader.onLoadingDone(callback.reader);
                // A delayed resume is scheduled only when a book is open, its type is not 4, and
                // no resume is pending yet. The pending flag stops repeated hides from stacking
                // resume tasks.
                if (FBReader.getOpened(callback.reader) != null && FBReader.getOpened(callback.reader).type != 4
                        && !FBReader.isResumePending(callback.reader)) {
                    FBReader.setResumePending(callback.reader, true);
                    if (FBReader.getResumeHandler(callback.reader) == null) {
                        // Created lazily with the no-argument constructor, so the handler is bound
                        // to the calling thread's Looper.
                        FBReader.setResumeHandler(callback.reader, new Handler());
                    }
                    FBReader.setResumeTask(callback.reader, new ReaderResumeRunnable(callback));
                    FBReader.getResumeHandler(callback.reader).postDelayed(FBReader.getResumeTask(callback.reader), 1000L);
                }
                callback.reader.refreshReaderView();
            }
        }
        // The timeout is cleared even when the panel was already released, so a late message can't
        // fire the cancel callback after hide.
        timeoutHandler.removeMessages(1);
    }

    public synchronized void cancel() {
        hide();
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public final void inflateLayout() {
        if (layout == null) {
            // Inflated without a parent. showInternal supplies the layout params when it adds the
            // panel.
            layout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.bdreader_main_loading_layout, null, false);
            messageView = layout.findViewById(R.id.message);
            // Clickable, so touches on the panel are consumed instead of reaching views beneath
            // it.
            layout.setClickable(true);

            closeButton = layout.findViewById(R.id.close);
            closeButton.setOnClickListener(new CancelClickListener(this));
        }
    }
}
