package reader.menu.settings;

/**
 * Whether the pay view shows.
 */
public enum PayViewState {
    Show,
    Hide
}
