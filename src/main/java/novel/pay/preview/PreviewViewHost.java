package novel.pay.preview;

/**
 * The panel that hosts a discount banner; the banner casts it to its PayPreviewView.
 */
public interface PreviewViewHost {
}
