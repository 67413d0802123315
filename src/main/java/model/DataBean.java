package model;

/**
 * Marks the config values that the voice ad settings are built from.
 */
public interface DataBean {
}
