package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import com.example.novelaarmerge.R;

/** A book with bullet comments on shows the danmu field over the page, and a sent danmu shows; one without has no field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w240dp-h240dp")
public class ReaderDanmuTest extends ReaderBookTest {
    @Test
    public void aSentDanmuShowsOverThePageOfABookWithDanmuOn() throws Exception {
        FBReader reader = open(book(1002L, "A Garden in Winter")).get();
        ZLAndroidWidget page = reader.m1();
        await(() -> page.getPageText().contains("The frost came early"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup sendLayer = reader.findViewById(R.id.reader_danmu_send_layout);
        View window = reader.getWindow().getDecorView();
        EditText field = (EditText) ((ViewGroup) sendLayer.getChildAt(0)).getChildAt(0);
        assertTrue(field.isShown());

        field.setText("  The frost again!  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(shows(reader.findViewById(R.id.reader_danmu_show_layout), "The frost again!"));
        assertEquals("", field.getText().toString());

        // An empty field sends nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(1, ((ViewGroup) ((ViewGroup) reader.findViewById(R.id.reader_danmu_show_layout)).getChildAt(0)).getChildCount());
        assertTrue(shows(window, "The frost again!"));
    }

    @Test
    public void aBookWithDanmuOffHasNoDanmuField() throws Exception {
        FBReader reader = openBook();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.reader_danmu_send_layout)).getChildCount());
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.reader_danmu_show_layout)).getChildCount());
    }
}
