/*
 * One-method callback that receives a result string, such as ad JSON or an empty string.
 */
package novel.ad.video;

public interface StringCallback {
    void onResult(String str);
}
