/*
 * Contract for objects that take part in key path resolution, collecting results into the given
 * list, and receive value updates with a callback.
 */
package animation.model;

import java.util.List;

import value.LottieValue;

public interface KeyPathResolver {
  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath partial);

  void onValueChanged(Object value, LottieValue callback);
}
