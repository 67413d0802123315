/*
 * Class whose constructor takes an activity and does not keep it.
 */
package app.novel.catalog;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

public class ShareMenuHolder {
    public ShareMenuHolder(ReaderPluginInvokeShareMenuActivity activity) {
    }
}
