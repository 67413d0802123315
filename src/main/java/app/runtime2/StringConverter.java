/*
 * Maps one string to another; subclasses define the conversion.
 */
package app.runtime2;

public abstract class StringConverter {

    public abstract String convert(String str);

}
