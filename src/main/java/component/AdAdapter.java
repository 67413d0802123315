package component;

/**
 * One of the components of an ad source (see ad.mediation2.AdSource). Shows the ads of a source.
 */
public interface AdAdapter {
}
