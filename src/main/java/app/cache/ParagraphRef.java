/*
 * Pairs a start and end value with the LoginStatus they came from.
 */
package app.cache;

import app.reader.model.LoginStatus;

public class ParagraphRef {
    public int start;
    public int end;
    public LoginStatus source;

    public ParagraphRef(int start, int end, LoginStatus source) {
        this.start = start;
        this.end = end;
        this.source = source;
    }
}
