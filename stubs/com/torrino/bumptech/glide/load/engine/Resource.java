// Stands in for the image library's resource interface (a bundled copy of an outside image loader).
package com.torrino.bumptech.glide.load.engine;

/**
 * A cached value together with its size in the cache's units.
 */
public interface Resource {

    Object get();

    int getSize();
}
