package mime;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * MIME types that make up each kind of file.
 */
public final class FileTypeSets {
    /**
     * The list is unmodifiable, so adding to it throws UnsupportedOperationException.
     */
    public static final List<String> PLAIN_TEXT_TYPES = Collections.unmodifiableList(Arrays.asList("text/plain"));

    private FileTypeSets() {
    }
}
