package reader.menu.settings;

/**
 * A reader menu that the pay view and the reader open and close.
 */
public interface ReadMenuHost {
    void onMenuOpened();

    void dismiss();
}
