/*
 * UriMatcher that accepts a URI registration only when its code lies in the inclusive range
 * minCode to maxCode, and throws IllegalArgumentException for any other code.
 */
package app.uri;

import android.content.UriMatcher;

public class RangeUriMatcher extends UriMatcher {
    /**
     * Both bounds start at 0, so only code 0 can be added until they are set. Set them before any
     * addURI call.
     */
    public int maxCode;
    public int minCode;

    public RangeUriMatcher(int code) {
        // The code passed here is UriMatcher's no-match result, not a bound.
        super(code);
    }

    @Override // android.content.UriMatcher
    public void addURI(String authority, String path, int code) {
        // Example: with minCode 1 and maxCode 10, codes 1 and 10 register and code 11 throws.
        if (code >= this.minCode && code <= this.maxCode) {
            super.addURI(authority, path, code);
            return;
        }
        throw new IllegalArgumentException("The minCode is : " + this.minCode + "The maxCode is : " + this.maxCode + "The error code is : " + code);
    }
}
