package app.reader.view;

/** The auto-scroll frame over the page: how far down the page the scrolled part reaches. */
public class SettingsFrame {
    /** Height of the shadow under the menu at the foot of the page. */
    public static int menuBottomShadowHeight;
    /**
     * Any int is taken as it is; nothing clamps it to the page.
     */
    public int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
