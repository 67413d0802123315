package reader.controller.tap;

/**
 * How pages are turned by hand: by taps, by flicks or both.
 */
public enum TapMode {
    byTap,
    byFlick,
    byTapAndFlick
}
