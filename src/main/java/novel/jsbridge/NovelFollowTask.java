package novel.jsbridge;

import ad.model.OnlineBookInfo;
import app.novel.shelf3.BookShelfManager;
import task.TaskOperator;
import task.TaskResult;

/**
 * First step of the page's follow chain: puts the book on the shelf. A null book adds nothing.
 */
public class NovelFollowTask extends TaskOperator {
    public final NovelCoreJsInterface bridge;
    public final OnlineBookInfo book;

    public NovelFollowTask(NovelCoreJsInterface bridge, OnlineBookInfo book) {
        this.bridge = bridge;
        this.book = book;
    }

    @Override
    public TaskResult run(TaskResult val) {
        // As the first step it adds the book before the second step refreshes the shelf; the
        // result passes on unchanged.
        BookShelfManager.getInstance(bridge.getContext()).addBook(book, true);
        return val;
    }
}
