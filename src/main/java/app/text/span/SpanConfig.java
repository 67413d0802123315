package app.text.span;

/**
 * How a text is styled into spans.
 */
public class SpanConfig {
}
