package novel.common.ui.toast.type.position;

/**
 * Where a toast sits on the screen.
 */
public enum ToastPosition {
    /**
     * Only two placements exist; a switch over them needs just these cases.
     */
    CENTER, BOTTOM
}
