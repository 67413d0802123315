package reader.core.util;

/**
 * A yes/no value that may be unknown (the order is that of the menu checks).
 */
public enum TriState {
    B3_FALSE,
    B3_TRUE,
    B3_UNDEFINED
}
