package chapter;

/**
 * The chapter settings that an ad context (ad.mediation2.AdContext) hands to its components.
 */
public interface ChapterConfig {
}
