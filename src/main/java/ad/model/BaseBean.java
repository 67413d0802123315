/*
 * Declares an empty abstract base type that has only a no-argument constructor.
 */
package ad.model;

public abstract class BaseBean {
    public BaseBean() {
    }

}
