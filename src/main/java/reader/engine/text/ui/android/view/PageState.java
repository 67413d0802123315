package reader.engine.text.ui.android.view;

/**
 * State of a page bitmap slot: nothing drawn, being drawn, or drawn and ready to show.
 */
public enum PageState {
    empty,
    preparing,
    ready
}
