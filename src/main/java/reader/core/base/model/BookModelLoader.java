package reader.core.base.model;

import java.io.IOException;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.bookmodel.NativeBookModel;

/**
 * Builds the text model of a book given as a text file, under the book's path.
 */
public final class BookModelLoader {
    private BookModelLoader() {
    }

    /** With save, the built model is kept for later opens of the same path. */
    public static NativeBookModel loadExternalBook(Book book, boolean save) throws IOException {
        NativeBookModel model = new NativeBookModel(book, true);
        if (!model.mInit) {
            throw new IOException("Cannot read " + book.path);
        }
        if (save) {
            NativeBookModel.saveTimestamp(book.path);
        }
        return model;
    }
}
