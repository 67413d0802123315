package api;

/** The server's reply to a pirated-site chapter request. */
public class ChapterApiResult {
}
