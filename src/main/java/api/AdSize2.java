package api;

/**
 * The width and height asked of an express ad, in dp (0: any).
 */
public class AdSize2 {
    private final int width;
    private final int height;

    /**
     * Both values are stored as given; neither is checked or scaled to pixels.
     */
    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
