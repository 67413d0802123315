package player;

/**
 * The player that speaks the book's text.
 */
public interface VoicePlayer {
}
