/*
 * An empty class with no fields or methods.
 */
package app.tts;

public class TtsPlaceholder {
}
