/*
 * Wraps common string concatenations so that callers get a ready String or StringBuilder in one
 * call. The builder starters begin from the text they are given; the joining methods append to a
 * builder the caller passes in, so that builder is changed and its whole content is returned, not
 * only the new part. The class also holds Log.d wrappers that take the tag last, checked and
 * unchecked list lookups, a linear interpolation, and helpers that move an edit box's cursor or
 * raise the keyboard.
 */
package text;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * Small string-building helpers: a value joined to a prefix and suffix, builders started from a
 * prefix, SQL selection pieces, debug lines, list picks and cursor moves of an edit box.
 */
public final class StringUtils {

    /**
     * Only static members; the class is never instantiated.
     */
    private StringUtils() {
    }

    // ---- builders started from a prefix

    public static StringBuilder newBuilder(String prefix) {
        // new StringBuilder(String) throws on a null prefix, so each of these starters needs a
        // non-null first text.
        return new StringBuilder(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder builderOf(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder toBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder prefixed(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder buildPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder startsWithTag(String tag) {
        return new StringBuilder(tag);
    }

    public static StringBuilder startBuilder(String first, String separator) {
        // The separator follows the first part at once, so the next append lands after it: "a"
        // with "," gives "a,".
        return new StringBuilder(first).append(separator);
    }

    public static StringBuilder builderOfJoined(String prefix, Object value, String separator) {
        // With prefix "id=", value 7 and separator "&" the builder starts as "id=7&".
        return new StringBuilder(prefix).append(value).append(separator);
    }

    // ---- a value joined to what comes before and after it

    public static String concat(Object first, Object second) {
        // String.valueOf turns a null first part into "null", and later null parts print the same
        // way, so concat(null, 1) is "null1".
        return String.valueOf(first) + second;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concatInt(Object value, Object suffix) {
        return String.valueOf(value) + suffix;
    }

    public static String concatParts(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String concatObject(StringBuilder builder, Object value, String suffix) {
        // The caller's builder keeps what is appended: a builder holding "ab" gives "abx!" for x
        // and "!", and a second call with y gives "abx!y!".
        return builder.append(value).append(suffix).toString();
    }

    public static String append(String value, String suffix) {
        return value + suffix;
    }

    public static String append(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendInt(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendLong(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendTo(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendValue(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, String separator, String name) {
        return builder.append(separator).append(name).toString();
    }

    public static String formatWithUnit(StringBuilder builder, Object value, String unit) {
        return builder.append(value).append(unit).toString();
    }

    /** Appends value plus add, then the unit: a count rounded up by the caller. */
    public static String appendWithUnit(int value, int add, StringBuilder builder, String unit) {
        // add is summed before appending: value 7, add 1 and unit "p" give "8p"; a sum past the
        // int range wraps around.
        return builder.append(value + add).append(unit).toString();
    }

    public static String formatWithUnit(int value, String unit) {
        return value + unit;
    }

    public static String join(Object first, Object separator, Object last) {
        return String.valueOf(first) + separator + last;
    }

    public static String joinWith(String first, String separator, Object last) {
        // Because first is a String, a null first part still prints as "null" through string
        // concatenation.
        return first + separator + last;
    }

    public static String joinPath(StringBuilder builder, String separator, Object name) {
        return builder.append(separator).append(name).toString();
    }

    public static String buildPath(StringBuilder builder, String middle, String suffix) {
        return builder.append(middle).append(suffix).toString();
    }

    public static String format(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** The first part and the others, joined by commas. */
    public static String buildKey(String first, String... others) {
        // A null varargs array gives the first part alone; buildKey("a", "b", "c") is "a,b,c", and
        // a null entry among the others prints as "null".
        StringBuilder builder = new StringBuilder(first);
        if (others != null) {
            for (String other : others) {
                builder.append(',').append(other);
            }
        }
        return builder.toString();
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static String formatInt(int value, String suffix) {
        return value + suffix;
    }

    public static String formatLong(long value, String suffix) {
        return value + suffix;
    }

    public static String formatKey(long value, String suffix) {
        return value + suffix;
    }

    public static String formatNumber(Object value, String suffix) {
        return value + suffix;
    }

    public static String getValue(Object value, String suffix) {
        return value + suffix;
    }

    /** A null value gives the bare suffix. */
    public static String valueOrEmpty(Object value, String suffix) {
        return value == null ? suffix : value + suffix;
    }

    public static String ensureSuffix(String value, String suffix) {
        // An empty suffix matches every string, so the value comes back unchanged; a null value
        // throws.
        return value.endsWith(suffix) ? value : value + suffix;
    }

    /** Drops trailing path separators. */
    public static String normalizePath(String path) {
        int end = path.length();
        // end > 1 keeps the first character, so "/" stays "/", "//" becomes "/", "a//" becomes "a"
        // and "" comes back as "".
        while (end > 1 && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(0, end);
    }

    // ---- SQL selection pieces

    public static StringBuilder appendColumn(Object column, StringBuilder builder, String rest) {
        return builder.append(column).append(rest);
    }

    public static StringBuilder appendCondition(Object column, StringBuilder builder, String operator, int value, String rest) {
        // No spaces are added, so the operator and rest carry any spacing: "age", ">", 18, " AND "
        // give "age>18 AND ".
        return builder.append(column).append(operator).append(value).append(rest);
    }

    public static String toSelection(Object database, StringBuilder builder) {
        // The selection is the builder's whole current text, as built up by the two append
        // methods.
        return builder.toString();
    }

    // ---- debug lines: message, value, tag

    public static void log(String message, Object value, String tag) {
        // Logs at debug level under the given tag, with the value appended to the message.
        Log.d(tag, message + value);
    }

    public static void log(Object value, StringBuilder prefix, String tag) {
        // The prefix builder is changed by the append, so reusing it puts each logged value after
        // the previous ones.
        Log.d(tag, prefix.append(value).toString());
    }

    public static void logJson(Object value, StringBuilder prefix, String tag) {
        Log.d(tag, prefix.append(value).toString());
    }

    public static void logDebug(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logInt(String message, int value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logValue(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithPrefix(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWithTag(String message, Object value, String tag) {
        Log.d(tag, message + value);
    }

    // ---- list picks

    public static Object getItem(List list, int index) {
        // The index is not checked, so a bad one throws as List.get does; getListItem is the
        // checked form.
        return list.get(index);
    }

    /** The item at the index, or null when the list has none there. */
    public static Object getListItem(List list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The item n places from the end: 1 is the last. */
    public static Object getFromEnd(List list, int n) {
        // n of 0 or more than the size throws; for three items, n of 3 gives the first.
        return list.get(list.size() - n);
    }

    public static Object itemFromEnd(List list, int n) {
        return list.get(list.size() - n);
    }

    // ---- numbers and views

    /** (end - start) * fraction + base. */
    public static float interpolate(float end, float start, float fraction, float base) {
        // end 10, start 2, fraction 0.5 and base 2 give 6; base is added as given and is not taken
        // from start.
        return (end - start) * fraction + base;
    }

    public static void moveCursorToEnd(EditText editText) {
        // Selecting an empty range at the text length puts the caret after the last character.
        editText.setSelection(editText.getText().length());
    }

    public static void placeCursorAtEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void showKeyboard(EditText editText) {
        // Focus is requested first so that the input method has a focused view to attach to; if
        // there is no input method manager, no keyboard is asked for.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
