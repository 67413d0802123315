package voice.flow;

/**
 * What a voice session reports its progress to; the read page's callback is the one kind.
 */
public interface VoiceCallback {
}
