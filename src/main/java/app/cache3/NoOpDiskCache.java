package app.cache3;

import java.io.File;

import load.Key;

/**
 * A cache that doesn't actually perform any caching.
 */
public class NoOpDiskCache implements DiskCache {
  @Override
  public File get(Key key) {
    // This cache never holds anything, so every lookup misses with null.
    return null;
  }

  @Override
  public void put(Key key, Writer2 writer) {
    // Do nothing.
  }

  @Override
  public void delete(Key key) {
    // Do nothing.
  }
}
