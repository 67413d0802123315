package component;

/**
 * One of the components of an ad source (see ad.mediation2.AdSource). Decides when and which ads of a source are shown.
 */
public interface AdStrategy {
}
