/*
 * Carries a SchemeRouter reference in a public field set at construction.
 */
package app.result;

import scheme.SchemeRouter;

public class DelegateHolder {

    public SchemeRouter source;

    public DelegateHolder(SchemeRouter source) {
        this.source = source;
    }

}
