/*
 * Declares the paragraph contract: each paragraph reports a byte kind code.
 */
package app.cache;

public interface Paragraph {
    byte getKind();
}
