package component;

/**
 * One of the components of an ad source (see ad.mediation2.AdSource). Supplies the ad data of a source.
 */
public interface AdDataSource {
}
