/*
 * Abstract source of a string that subclasses supply through getText.
 */
package app.text;

public abstract class TextProvider {

    public abstract String getText();

}
