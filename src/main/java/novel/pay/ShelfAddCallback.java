/*
 * Click handler for the add-to-shelf toast from AddToShelfPromptCallback; a click opens the novel
 * home through the PayPreviewManager reached as owner.owner.manager.
 */
package novel.pay;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import toast.ToastClickCallback;

public class ShelfAddCallback implements ToastClickCallback {

    public final AddToShelfPromptCallback owner;

    public ShelfAddCallback(AddToShelfPromptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        PayPreviewManager.accessOpenNovelHome(owner.owner.manager);

    }
}
