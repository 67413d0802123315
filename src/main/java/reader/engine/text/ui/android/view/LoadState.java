package reader.engine.text.ui.android.view;

/**
 * State of a page image of the vertical mode.
 */
public enum LoadState {
    ready
}
