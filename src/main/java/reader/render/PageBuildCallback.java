/*
 * Receives the result of a chapter page build: a page list or an error message.
 */
package reader.render;

import java.util.List;

public interface PageBuildCallback {
    void onSuccess(List pages);
    void onError(String errorMsg);
}
