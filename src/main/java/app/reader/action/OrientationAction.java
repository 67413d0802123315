/*
 * A menu action that locks the reader activity to one orientation string and saves that string as
 * the orientation option. It then re-evaluates every item of the voice menu. getType reports
 * whether this action's orientation equals the current option value, and the refresh loop turns
 * that into each item's checked state. The static setOrientation maps option strings to
 * ActivityInfo constants.
 */
package app.reader.action;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;

import java.util.Iterator;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.menu2.ReaderVoiceMenu;
import dc.ReaderContext;
import reader.controller.ReaderController;
import reader.core.util.TriState;

public class OrientationAction extends ReaderAction {
    /**
     * Compared with equals against the saved option value. Any string setOrientation does not list
     * maps to SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public final String orientation;

    public OrientationAction(FBReader fbReader, ReaderController bookReader, String orientation) {
        super(fbReader, bookReader);
        this.orientation = orientation;
    }

    @Override
    public TriState getType() {
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            // With no ZLibrary instance, the action reports B3_FALSE rather than B3_UNDEFINED.
            return TriState.B3_FALSE;
        }
        return this.orientation.equals(library.getOrientationOption().getValue()) ? TriState.B3_TRUE : TriState.B3_FALSE;
    }

    @Override
    public void perform(Object... payload) {
        ReaderVoiceMenu menu;
        Iterator iterator;
        Object next;
        String actionId;
        TriState type;
        boolean readerActionDoable;
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            if (!(this.readerRef == null || this.readerRef.get() == null)) {
                // The activity is changed only while the reader is still alive, but the option
                // below is saved either way.
                setOrientation(((FBReader) this.readerRef.get()).getActivity(), this.orientation);
            }
            library.getOrientationOption().setValue(this.orientation);
            // The loop covers every voice menu item, not just the orientation items, so the
            // visibility and checked state of all items are recomputed.
            ReaderContext readerContext = this.host;
            if (readerContext.voiceMenu != null) {
                menu = readerContext.voiceMenu;
                iterator = menu.menuItemValues.entrySet().iterator();
                while (iterator.hasNext()) {
                    next = iterator.next();
                    actionId = (String) ((Map.Entry) next).getValue();
                    ReaderContext context = menu.getHost();
                    MenuItem menuItem = (MenuItem) ((Map.Entry) next).getKey();
                    app.reader.render.ReaderAction action = (app.reader.render.ReaderAction) context.actions.get(actionId);
                    // An item is visible only if its action is registered, supported and can
                    // execute now. An id with no registered action hides its item.
                    if (action != null && action.isSupported()) {
                        app.reader.render.ReaderAction executable = (app.reader.render.ReaderAction) context.actions.get(actionId);
                        readerActionDoable = executable != null && executable.canExecute();
                    } else {
                        readerActionDoable = false;
                    }
                    menuItem.setVisible(readerActionDoable);
                    app.reader.render.ReaderAction typed = (app.reader.render.ReaderAction) context.actions.get(actionId);
                    if (typed == null) {
                        type = TriState.B3_UNDEFINED;
                    } else {
                        type = typed.getType();
                    }
                    // Ordinals 0 and 1 make the item checkable and set it unchecked or checked.
                    // Ordinal 2 makes it non-checkable, and any other ordinal leaves the item as
                    // it was.
                    switch (type.ordinal()) {
                        case 0:
                            menuItem.setCheckable(true);
                            menuItem.setChecked(false);
                            break;
                        case 1:
                            menuItem.setCheckable(true);
                            menuItem.setChecked(true);
                            break;
                        case 2:
                            menuItem.setCheckable(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Matching is case-sensitive. For example, "landscape" gives SCREEN_ORIENTATION_LANDSCAPE,
     * while null or any unlisted string gives SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public static void setOrientation(Activity activity, String orientation) {
        activity.setRequestedOrientation(
                "sensor".equals(orientation)
                        ? ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        : "portrait".equals(orientation)
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : "landscape".equals(orientation)
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : "reversePortrait".equals(orientation)
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                        : "reverseLandscape".equals(orientation)
                        ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
