package app.listener;

/**
 * A page of the voice ad that the page router reads its ad data from.
 */
public interface PageDataSource {
}
