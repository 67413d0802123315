package contract;

/**
 * The presenter of the voice player page, as its view holds it.
 */
public interface VoicePresenterContract {
}
