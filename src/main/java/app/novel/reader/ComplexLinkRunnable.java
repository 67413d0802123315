/*
 * Rebuilds the controller's menu for a complex link: it resets the menu, sets the link text, then
 * shows items built from the controller's current selection.
 */
package app.novel.reader;

public class ComplexLinkRunnable implements Runnable {
    public final ReaderStateResetTask owner;
    public final String text;

    public ComplexLinkRunnable(ReaderStateResetTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.controller.menuView.reset();
        owner.controller.menuView.setComplexLink(text);
        owner.controller.menuView.show(MenuController.buildMenuItems(owner.controller, owner.controller.selection));
    }
}
