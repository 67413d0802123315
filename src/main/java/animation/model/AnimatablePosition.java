package animation.model;

import java.util.List;

/**
 * A position, either one animated path or two separately animated dimensions.
 */
public interface AnimatablePosition {
    /**
     * SplitPosition throws here, so check the type or isStatic first.
     */
    List getKeyframes();

    boolean isStatic();
}
