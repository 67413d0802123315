/*
 * Contract for elements that take part in a KeyPath search at a given depth and accept a value
 * animation.
 */
package animation.keypath;

import java.util.List;

import animation.keyframe.ValueAnimation;

public interface KeyPathElementContent {
    void resolveKeyPath(KeyPath keyPath, int depth, List accumulator, KeyPath fullPath);

    void setValue(Object obj, ValueAnimation valueAnimation);
}
