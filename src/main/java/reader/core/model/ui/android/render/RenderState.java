package reader.core.model.ui.android.render;

/**
 * Whether a page's bitmap is still being drawn or is ready to show.
 */
public enum RenderState {
    rendering,
    ready
}
