package novel.pay;

import java.util.HashSet;
import java.util.Set;

/**
 * Books whose pay page is to be shown; needShow is cleared once the preview got its data.
 */
public class PayBookRegistry {
    /**
     * One shared instance for the whole process.
     */
    private static final PayBookRegistry INSTANCE = new PayBookRegistry();

    public final Set<String> bookIds = new HashSet<>();
    public boolean needShow = true;

    public static PayBookRegistry getInstance() {
        return INSTANCE;
    }

    public boolean containsBook(String bookId) {
        // A null id is never contained.
        return bookId != null && bookIds.contains(bookId);
    }
}
