/*
 * Declares an abstract BaseBookInfo subtype that adds nothing beyond a no-argument constructor.
 */
package ad.model;

import app.book.BaseBookInfo;

public abstract class BaseModel extends BaseBookInfo {
    public BaseModel() {
    }

}
