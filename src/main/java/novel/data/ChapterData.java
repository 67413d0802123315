package novel.data;

/**
 * A chapter of the current book's catalog as read-aloud lists it: title, status (2 and 3 mean
 * taken down) and free flag ("1" is free).
 */
public class ChapterData {
    public String title;
    public int status;
    public String freeFlag;
}
