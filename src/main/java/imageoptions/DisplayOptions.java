package imageoptions;

import sizing.ImageSize;

/**
 * How a loaded image is shown: the size it is decoded to.
 */
public class DisplayOptions {
    /**
     * The size is kept as given, null included; nothing is checked here.
     */
    public final ImageSize targetSize;

    public DisplayOptions(ImageSize targetSize) {
        this.targetSize = targetSize;
    }
}
