package app.reading.progress;

/**
 * Why a chapter's content can't be shown: the reader must sign in, or must pay for it.
 */
public enum AdStatus {
    STATUS_NOT_LOGIN,
    STATUS_NOT_PAY
}
