/*
 * Receives a loaded result typed as Object, which each implementation casts to the type it
 * expects.
 */
package app.velrora;

public interface AdResultListener {

    void accept(Object content);
}
