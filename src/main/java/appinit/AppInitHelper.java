package appinit;

/**
 * Marks that the web bridge classes were loaded; the bridge creates one when its class loads.
 */
public class AppInitHelper {
}
