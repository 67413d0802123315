package filter;

import android.text.InputFilter;

/**
 * Keeps a danmu to 20 characters, the limit the input shows.
 */
public class DanmuInputFilter extends InputFilter.LengthFilter {

    public DanmuInputFilter() {
        // Input beyond 20 characters is cut off as it is typed.
        super(20);
    }
}
