/*
 * Builds a serialized book record byte by byte and checks that ModelBuilderParser reads it into a
 * Model holding one nested CountModel. It also checks that an unknown field and an unknown enum
 * value do not stop parsing, and that a cut-off input throws IOException. book() writes the
 * chapter into its own buffer first, so its byte length is known before it is embedded after a
 * length byte.
 */
package proto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.reading.progress.model.CountModel;
import app.reading.progress.model.GroupType;
import app.reading.progress.model.Model;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class ModelBuilderParserTest {

    private static void string(ByteArrayOutputStream out, int tag, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.write(tag);
        // The length is written as one byte, so this helper only suits short strings like "g1" and
        // "c1".
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    /** A book "g1" (local txt, enabled) with one chapter "c1" read 5 times, an unknown enum
     *  value in the chapter, and an unknown field 9 in the book. */
    private static byte[] book() {
        ByteArrayOutputStream chapter = new ByteArrayOutputStream();
        string(chapter, 10, "c1");
        chapter.write(32);
        chapter.write(99);
        chapter.write(48);
        chapter.write(5);
        byte[] c = chapter.toByteArray();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        string(out, 10, "g1");
        out.write(24);
        out.write(GroupType.LOCAL_TXT.getNumber());
        out.write(32);
        out.write(1);
        out.write(72);
        out.write(3);
        out.write(42);
        // The nested chapter's length also takes a single byte, which holds for this short
        // chapter.
        out.write(c.length);
        out.write(c, 0, c.length);
        return out.toByteArray();
    }

    @Test
    public void parsesBookWithNestedChapter() throws Exception {
        Model model = (Model) new ModelBuilderParser().parseFrom(new ByteArrayInputStream(book()));
        assertEquals("g1", Model.getKey(model));
        // No value is written for the book, so hasValue is false.
        assertFalse(model.hasValue());
        assertEquals(GroupType.LOCAL_TXT, model.mode);
        assertTrue(model.isEnabled());
        assertEquals(1, Model.getItems(model).size());
        CountModel chapter = (CountModel) Model.getItems(model).get(0);
        assertEquals("c1", CountModel.getKey(chapter));
        assertEquals(5, chapter.getCount());
        // The chapter's unrecognised enum value leaves hasMode false, and mode reads
        // ORGANIZED_REMOTE.
        assertFalse(chapter.hasMode());
        assertEquals(GroupType.ORGANIZED_REMOTE, chapter.mode);
    }

    @Test(expected = IOException.class)
    public void truncatedChapterThrowsIOException() throws Exception {
        byte[] b = book();
        // Dropping the last two bytes leaves the chapter, the final entry, shorter than its
        // declared length, so the parse must fail instead of returning a partial model.
        new ModelBuilderParser().parseFrom(new ByteArrayInputStream(Arrays.copyOf(b, b.length - 2)));
    }
}
