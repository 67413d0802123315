package app.novel.reader;

/** Gives a task of the reader menu the menu controller it works for. */
public class EmptyViewHolder {
    public final MenuController controller;

    /**
     * AutoFlipStarter reaches the menu controller through this holder.
     */
    public EmptyViewHolder(MenuController controller) {
        this.controller = controller;
    }
}
