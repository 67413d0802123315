/*
 * Playable step that makes every given view INVISIBLE, keeping its layout space, and then at once
 * advances the callback, which must be a PlaySequence.
 */
package app.voice.ui;

import android.view.View;

import app.ad.flow.Playable;
import app.ad.flow.PlayableBase;
import app.ad.flow.PlaySequence;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HideViewsStep extends PlayableBase {
    public List views;

    public HideViewsStep(View... views) {
        this.views = Arrays.asList(views);
    }

    @Override
    public void start(Playable.Callback callback) {
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(View.INVISIBLE);
        }
        ((PlaySequence) callback).next();
    }
}
