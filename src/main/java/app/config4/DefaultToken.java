package app.config4;

/**
 * Has no members. NovelConfigManager takes it only as a constructor parameter and ignores it.
 */
public abstract class DefaultToken {
}
