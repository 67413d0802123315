package share;

/**
 * Builds the status bar settings of a page: its colour, full screen, hidden navigation bar and
 * light mode (dark icons on a light bar).
 */
public class ShareParamsBuilder {
    public int backgroundColor;
    public boolean fullScreen;
    public boolean hideNavigation;
    public boolean lightMode;

    /**
     * Copies the current values, so later changes to the builder leave a built Params as it was.
     * The defaults are colour 0 and every switch off.
     */
    public Params build() {
        return new Params(backgroundColor, fullScreen, hideNavigation, lightMode);
    }

    public static class Params {
        public final int backgroundColor;
        public final boolean fullScreen;
        public final boolean hideNavigation;
        public final boolean lightMode;

        public Params(int backgroundColor, boolean fullScreen, boolean hideNavigation, boolean lightMode) {
            this.backgroundColor = backgroundColor;
            this.fullScreen = fullScreen;
            this.hideNavigation = hideNavigation;
            this.lightMode = lightMode;
        }
    }
}
