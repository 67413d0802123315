/*
 * Callback that runs when an ad load or a request fails; it takes no arguments.
 */
package app.velrora;

public interface AdFailListener {

    void handleFailure();
}
