/*
 * Holds a book's title, author and an untyped chapter list.
 */
package app.cache;

import java.util.List;

public class BookContents {
    public String title;
    public String author;
    public List chapters;

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }
}
