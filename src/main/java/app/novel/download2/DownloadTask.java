package app.novel.download2;

/**
 * The shared chapter download task of the download list; it carries no state of its own.
 */
public class DownloadTask {
}
