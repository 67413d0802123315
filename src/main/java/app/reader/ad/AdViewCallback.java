/*
 * Four lifecycle callbacks for an ad view: release, close, show and hide.
 */
package app.reader.ad;

public interface AdViewCallback {
    void onRelease();

    void onClose();

    void onShow();

    void onHide();
}
