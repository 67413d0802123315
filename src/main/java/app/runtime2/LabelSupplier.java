/*
 * Supplies a label string that subclasses produce on demand.
 */
package app.runtime2;

public abstract class LabelSupplier {

    public abstract String getLabel();

}
