// Stands in for the host runtime's story download holder: set by the host when it downloads
// stories for the app; there is no host here, so it stays null.
package runtime.runtime.novel.runtime;

public final class AppRuntime {
    public static volatile Holder activityHolder;

    private AppRuntime() {
    }

    public static final class Holder {
        public boolean downloadEnabled;
    }
}
