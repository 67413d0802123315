package novel.pay.preview;

/**
 * What the preview popup calls back into; the popup casts it to the PayPreviewView it belongs to.
 */
public interface PreviewCallback {
}
