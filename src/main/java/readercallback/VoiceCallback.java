package readercallback;

/**
 * Passed along when the reader updates a book's audio edition (voice name, author, cover).
 */
public interface VoiceCallback {
}
