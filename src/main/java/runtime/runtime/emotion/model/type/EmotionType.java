package runtime.runtime.emotion.model.type;

import app.text.span.SpanConfig;

/**
 * The emotion set a text's emotion codes are drawn from.
 */
public class EmotionType extends SpanConfig {
    /**
     * One shared instance for the classic set.
     */
    public static final EmotionType EMOTION_CLASSIC_TYPE = new EmotionType();
}
