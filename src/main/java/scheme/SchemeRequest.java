/*
 * Holds the mutable state of one scheme invocation as it passes through the dispatchers: the URI,
 * its path segments and query parameters, a segment cursor and the JSON result a handler leaves.
 * Dispatchers advance the cursor with nextSegment. clone yields an independent copy that is linked
 * back through parent.
 */
package scheme;

import android.net.Uri;

import java.util.HashMap;

import org.json.JSONObject;

import json.JsonBuilder;

public class SchemeRequest implements Cloneable {
    public static final String SCHEME_PREFIX = SchemeConstants.defaultScheme + "://";
    public Uri uri;

    public String origin;

    public String from;

    public String source;

    public String[] segments;

    public HashMap params;

    public JSONObject result;

    /**
     * The cursor starts at -1 so that the first nextSegment(true) yields segments[0].
     */
    public int index;

    public boolean handled;

    public boolean noFallback;

    public SchemeRequest parent;

    /**
     * Origin defaults to inside; the given origin, segments and params are taken only when uri is
     * non-null.
     */
    public SchemeRequest(Uri uri, String origin) {
            this.origin = "inside";
            this.index = -1;
            this.handled = false;
            this.noFallback = false;
        if (uri != null) {
            this.origin = origin;
            this.uri = uri;
            this.segments = JsonBuilder.getPathSegments(uri);
            this.params = JsonBuilder.parseParams(uri.toString());
        }
    }

    public String getParam(String name) {
        if (name == null || this.params == null) {
            return null;
        }
        return (String) this.params.get(name);
    }

    /**
     * When next is true the cursor moves first, even past the end. For example, with segments [a,
     * b] the calls return a, b, then null with index 2. When next is false the current segment is
     * reread.
     */
    public String nextSegment(boolean next) {
        if (segments == null) {
            return null;
        }
        if (next) {
            index++;
        }
        if (index >= 0 && index < segments.length) {
            return segments[index];
        }
        return null;
    }

    public String removeParam(String name) {
        if (name == null || this.params == null) {
            return null;
        }
        return (String) this.params.remove(name);
    }

    public void setHandled(boolean handle) {
        this.handled = handle;
    }

    /**
     * Segments are re-derived and params shallow-copied, so removing a param from the copy leaves
     * the original intact; index, handled and result start fresh.
     */
    public SchemeRequest clone() {
        SchemeRequest clone = new SchemeRequest(this.uri, this.origin, this.uri == null ? null : JsonBuilder.getPathSegments(this.uri), this.params == null ? null : (HashMap) this.params.clone());
        clone.parent = this;
        clone.noFallback = this.noFallback;
        clone.from = this.from;
        return clone;
    }

    public SchemeRequest(Uri uri, String origin, String[] segments, HashMap params) {
        this.origin = "inside";
        this.index = -1;
        this.handled = false;
        this.noFallback = false;
        if (uri != null) {
            this.uri = uri;
            this.origin = origin;
            this.segments = segments;
            this.params = params;
        }
    }

}
