package animation.content;

import animation.keypath.KeyPathElementContent;

/**
 * A named piece of animation content that a key path can resolve to.
 */
public interface AnimatableProperty extends KeyPathElementContent {
    String getName();
}
