package novel.sdk.base.ui.share;

/**
 * Where a share goes.
 */
public enum ShareChannel {
    /**
     * The only constant, so ordinal() is always 0.
     */
    SWAN
}
