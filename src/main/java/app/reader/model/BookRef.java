package app.reader.model;

/**
 * Where a book's chapters come from: an organized online book, a plain offline file, a downloaded
 * or partly downloaded organized book, or a local text file.
 */
public enum BookRef {
    ORGANIZED_ONLINE,
    PLAIN_OFFLINE,
    /**
     * ORGANIZED_MIXTURE below is the partly downloaded case.
     */
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE,
    LOCAL_TXT
}
