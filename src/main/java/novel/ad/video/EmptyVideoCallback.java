/*
 * StringCallback that ignores every result and does not keep its constructor argument.
 */
package novel.ad.video;

public class EmptyVideoCallback implements StringCallback {
    @Override // novel.ad.video.StringCallback
    public void onResult(String str) {
    }

    public EmptyVideoCallback(AdVideoStatListener adVideoStatListener) {
    }
}
