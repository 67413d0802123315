/*
 * Two callbacks: one receives a raw, untyped List of items, the other signals completion.
 */
package callbacks;

import java.util.List;

public interface ResultListener {
    void onList(List items);

    void onFinish();
}
