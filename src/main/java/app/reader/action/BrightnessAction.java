/*
 * Changes screen brightness, either to an explicit level or by a fixed delta. The result is
 * clamped to the brightness option's range, stored in the library and applied to the live reader.
 */
package app.reader.action;

import org.geometerplus.android.fbreader.FBReader;

import reader.controller.ReaderController;
import app.android.assets.AndroidLibrary;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import options.FontSize;

public class BrightnessAction extends ReaderAction {
    /**
     * Added to the current level whenever perform does not get a single Integer argument. A
     * negative value dims.
     */
    public int brightnessDelta;

    public BrightnessAction(FBReader fbReader, ReaderController bookReader, int brightnessDelta) {
        super(fbReader, bookReader);
        this.brightnessDelta = brightnessDelta;
    }

    @Override
    public void perform(Object... params) {
        if (this.readerRef != null && this.readerRef.get() != null) {
            AndroidLibrary library = (AndroidLibrary) ZLibrary.Instance();
            int brightnessLevel = library.getBrightnessLevel();
            // A single Integer param is taken as an absolute level. Anything else steps from the
            // current level, e.g. level 40 with delta -5 gives 35.
            int target = params.length == 1 && params[0] instanceof Integer
                    ? (Integer) params[0]
                    : brightnessLevel + this.brightnessDelta;
            FontSize fontSize = library.screenBrightnessOption;
            // Clamps into [minValue, maxValue]. A target equal to minValue takes the else branch
            // and is set to the same value.
            if (target > fontSize.maxValue) {
                target = fontSize.maxValue;
            } else if (target <= fontSize.minValue) {
                target = library.screenBrightnessOption.minValue;
            }
            library.setBrightnessLevel(target);
            ((FBReader) this.readerRef.get()).setScreenBrightness(target);
        }
    }

}
