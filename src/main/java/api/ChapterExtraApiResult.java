package api;

/** The server's reply to a request for a pirated-site chapter's extras (banner, popup, voice ad). */
public class ChapterExtraApiResult {
}
