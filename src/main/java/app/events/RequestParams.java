/*
 * Collects headers, query params and body params for one HTTP request and turns them into a query
 * list and a RequestEntity. Values are split on entry: collections and arrays become one
 * PlainParam per element, which later forces a JSON array for that name. Before the query or the
 * body is read, prepareBody decides where body params go. They go into the query when a
 * requestBody is set, when the method permits no body, or when a raw bodyContent is set. They are
 * folded into bodyContent as JSON when a JSON body is requested. buildEntity then picks an entity
 * type from requestBody, bodyContent, the multipart flag and the body param count.
 */
package app.events;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.entity.FileEntity;
import app.entity.FormEntity;
import app.entity.MultipartEntity;
import app.entity.RequestEntity;
import app.entity.StreamEntity;
import app.entity.StringEntity;
import logutil.DbLogger;
import app.util.Param;
import sjm.xuitls.http.HttpMethod;

public abstract class RequestParams {
    public final List<Param> headers = new ArrayList<Param>();
    public final List<Param> queryParams = new ArrayList<Param>();
    public final List<Param> bodyParams = new ArrayList<Param>();
    /**
     * Charset for every StringEntity, MultipartEntity and FormEntity built in buildEntity.
     */
    public String charset = "UTF-8";
    public HttpMethod method;
    public String contentType;
    /**
     * When true, buildEntity sends all body params as a MultipartEntity, unless requestBody or
     * bodyContent is set, since those are checked first.
     */
    public boolean multipart = false;
    /**
     * This flag or bodyIsArray makes prepareBody merge the body params into bodyContent as JSON.
     */
    public boolean asJsonBody = false;
    /**
     * Wraps a freshly created JSON body object in an array; it has no effect when bodyContent
     * already holds JSON text.
     */
    public boolean bodyIsArray = false;
    /**
     * Raw body text. When non-empty it wins over body params in buildEntity, and a JSON body is
     * merged into it.
     */
    public String bodyContent;
    /**
     * Prebuilt entity. When set, buildEntity returns it unchanged and prepareBody sends the body
     * params to the query.
     */
    public RequestEntity requestBody;

    public RequestParams() {
    }

    /**
     * Skips the value only when the name is empty and the value is null. A content type or file
     * name keeps the value whole as a FileParam. Otherwise Iterables, JSONArrays and non-byte
     * arrays are split into one PlainParam per element; e.g. name "id" with int[]{3,5} adds id=3
     * and id=5. Other values are added whole as a Param.
     */
    public void addBodyParameterInternal(String name, Object value, String contentType, String fileName) {
        if (!TextUtils.isEmpty(name) || value != null) {
            if (!TextUtils.isEmpty(contentType) || !TextUtils.isEmpty(fileName)) {
                this.bodyParams.add(new FileParam(name, value, contentType, fileName));
            } else if (value instanceof Iterable) {
                Iterator iterator = ((Iterable)value).iterator();

                while(iterator.hasNext()) {
                    Object itm = iterator.next();
                    this.bodyParams.add(new PlainParam(name, itm));
                }
            } else {
                int i;
                int len;
                if (value instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray)value;
                    len = jsonArray.length();

                    for(i = 0; i < len; ++i) {
                        this.bodyParams.add(new PlainParam(name, jsonArray.opt(i)));
                    }
                } else if (value instanceof byte[]) {
                    // byte[] is tested before the generic array branch, so raw bytes stay one
                    // value that buildEntity can send as a stream.
                    this.bodyParams.add(new Param(name, value));
                } else if (value != null && value.getClass().isArray()) {
                    len = Array.getLength(value);

                    for(i = 0; i < len; ++i) {
                        this.bodyParams.add(new PlainParam(name, Array.get(value, i)));
                    }
                } else {
                    this.bodyParams.add(new Param(name, value));
                }
            }
        }
    }

    // Moves body params into the query, or folds them into a JSON body when one is requested.
    public final synchronized void prepareBody() {
        // Does nothing when there are no body params, so calling it again after the params have
        // been moved or folded is harmless.
        if (!bodyParams.isEmpty()) {
            if (requestBody == null && HttpMethod.permitsRequestBody(this.method)) {
                // Plain form body: the params stay for buildEntity, unless a raw bodyContent is
                // set; then bodyContent becomes the body and the params move to the query.
                if (!this.asJsonBody && !this.bodyIsArray) {
                    if (!TextUtils.isEmpty(this.bodyContent)) {
                        this.queryParams.addAll(this.bodyParams);
                        this.bodyParams.clear();
                    }

                    return;
                }

                try {
                    // Only the body params are merged; the query stays separate. Clearing
                    // afterwards keeps a second call from merging the same params twice.
                    this.bodyContent = this.buildJsonBody(false);
                    this.bodyParams.clear();
                } catch (JSONException e) {
                    // The JSONException is rethrown unchecked, so callers of buildEntity or
                    // getQueryStringParams get an IllegalArgumentException for bad bodyContent
                    // JSON.
                    throw new IllegalArgumentException(e.getMessage(), e);
                }
            } else {
                // Reached when requestBody is set or the method permits no body; the params can
                // then only travel in the URL.
                this.queryParams.addAll(this.bodyParams);
                this.bodyParams.clear();
            }

        }
    }

    public void setAsJsonBody(boolean asJsonBody) {
        this.asJsonBody = asJsonBody;
    }

    /**
     * Appends without removing earlier headers of the same name, so duplicates are kept; empty
     * names are ignored. setHeader replaces instead.
     */
    public void addHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            this.headers.add(new HeaderParam(name, value, false));
        }
    }

    /**
     * The target is chosen by the method set at call time: a method that permits a body sends to
     * the body, otherwise to the query. So setMethod must be called first for the intended target.
     */
    public void addSmartParameter(String name, Object value) {
        if (HttpMethod.permitsRequestBody(this.method)) {
            this.addBodyParameterInternal(name, value, null, null);
        } else {
            this.addQueryParameter(name, value);
        }

    }

    /**
     * Unlike the body variant, an empty name is always dropped and byte[] gets no special case, so
     * each byte becomes its own PlainParam.
     */
    public void addQueryParameter(String name, Object value) {
        if (!TextUtils.isEmpty(name)) {
            if (value instanceof Iterable) {
                Iterator iterator = ((Iterable)value).iterator();

                while(iterator.hasNext()) {
                    Object itm = iterator.next();
                    this.queryParams.add(new PlainParam(name, itm));
                }
            } else {
                int i;
                int len;
                if (value instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray)value;
                    len = jsonArray.length();

                    for(i = 0; i < len; ++i) {
                        this.queryParams.add(new PlainParam(name, jsonArray.opt(i)));
                    }
                } else if (value != null && value.getClass().isArray()) {
                    len = Array.getLength(value);

                    for(i = 0; i < len; ++i) {
                        this.queryParams.add(new PlainParam(name, Array.get(value, i)));
                    }
                } else {
                    this.queryParams.add(new Param(name, value));
                }
            }
        }

    }

    public void addBodyParameter(String name, Object value) {
        this.addBodyParameterInternal(name, value, null, null);
    }

    public String getCharset() {
        return this.charset;
    }

    /**
     * Returns a copy, so callers cannot change the request's header list through it.
     */
    public List<Param> getHeaders() {
        return new ArrayList(this.headers);
    }

    public HttpMethod getMethod() {
        return this.method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    /**
     * Searches the query params, then the body params, by exact name. A null key matches only body
     * params whose name is also null; query params never match null. E.g. key "a" with query a=1
     * and body a=2 returns both, query first.
     */
    public List getParameters(String key) {
        List result = new ArrayList();
        Iterator iterator = this.queryParams.iterator();

        Param param;
        while(iterator.hasNext()) {
            param = (Param)iterator.next();
            if (key != null && key.equals(param.name)) {
                result.add(param);
            }
        }

        iterator = this.bodyParams.iterator();

        while(iterator.hasNext()) {
            param = (Param)iterator.next();
            if (key == null && param.name == null) {
                result.add(param);
            } else if (key != null && key.equals(param.name)) {
                result.add(param);
            }
        }

        return result;
    }

    /**
     * Calls prepareBody first, so reading the query can move body params into it as a side effect;
     * the returned list is a copy.
     */
    public List getQueryStringParams() {
        this.prepareBody();
        return new ArrayList(this.queryParams);
    }

    /**
     * Picks the entity in this order: requestBody, then bodyContent as a StringEntity, then
     * multipart, then the single-param case, else a FormEntity. prepareBody runs first, so a JSON
     * body is already folded into bodyContent by the time it is checked.
     */
    public RequestEntity buildEntity() throws FileNotFoundException, UnsupportedEncodingException {
        this.prepareBody();
        if (this.requestBody != null) {
            return this.requestBody;
        } else {
            RequestEntity result = null;
            if (!TextUtils.isEmpty(this.bodyContent)) {
                result = new StringEntity(this.bodyContent, this.charset);
                result.setContentType(this.contentType);
            } else {
                String itm;
                if (this.multipart) {
                    result = new MultipartEntity(this.bodyParams, this.charset);
                    result.setContentType(this.contentType);
                } else if (this.bodyParams.size() == 1) {
                    Param p = this.bodyParams.get(0);
                    itm = p.name;
                    Object val = p.value;
                    String ct = null;
                    if (p instanceof FileParam) {
                        ct = ((FileParam)p).contentType;
                    }

                    // A FileParam always has a non-empty type (octet-stream by default), so the
                    // request-wide contentType only fills in for plain params.
                    if (TextUtils.isEmpty(ct)) {
                        ct = this.contentType;
                    }

                    if (val instanceof File) {
                        result = new FileEntity(((File)val), ct);
                    } else if (val instanceof InputStream) {
                        result = new StreamEntity(((InputStream)val), ct);
                    } else if (val instanceof byte[]) {
                        result = new StreamEntity(new ByteArrayInputStream((byte[])val), ct);
                    } else if (TextUtils.isEmpty(itm)) {
                        result = new StringEntity(p.asString(), this.charset);
                        result.setContentType(ct);
                    } else {
                        result = new FormEntity(this.bodyParams, this.charset);
                        result.setContentType(ct);
                    }
                } else {
                    // Also reached with zero body params, which gives a FormEntity over an empty
                    // list.
                    result = new FormEntity(this.bodyParams, this.charset);
                    result.setContentType(this.contentType);
                }
            }

            return result;
        }
    }

    /**
     * Clears params and body state but keeps the headers, method, charset, and the multipart and
     * JSON flags.
     */
    public void reset() {
        this.queryParams.clear();
        this.bodyParams.clear();
        this.bodyContent = null;
        this.contentType = null;
        this.requestBody = null;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Removes every existing header of that name, then appends the new one at the end, marked as
     * set. E.g. two X-A headers become one.
     */
    public void setHeader(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            Param param = new HeaderParam(name, value, true);
            Iterator it = this.headers.iterator();

            while(it.hasNext()) {
                if (name.equals(((Param)it.next()).name)) {
                    it.remove();
                }
            }

            this.headers.add(param);
        }
    }

    // Groups params by name; a name becomes a JSON array when it repeats or came from a collection.
    public final void putJsonParams(JSONObject jsonObject, List params) throws JSONException {
        Set arrayKeys = new HashSet(params.size());
        LinkedHashMap tempMap = new LinkedHashMap(params.size());

        int itm;
        for(itm = 0; itm < params.size(); ++itm) {
            Param p = (Param)params.get(itm);
            String key = p.name;
            // Params with an empty name are skipped entirely and never reach the JSON.
            if (!TextUtils.isEmpty(key)) {
                JSONArray array;
                if (tempMap.containsKey(key)) {
                    array = (JSONArray)tempMap.get(key);
                } else {
                    array = new JSONArray();
                    tempMap.put(key, array);
                }

                // Values for the same name collect in order in one array; each value passes
                // through JsonConverter.toJson first.
                array.put(JsonConverter.toJson(p.value));
                if (p instanceof PlainParam && !arrayKeys.contains(key)) {
                    arrayKeys.add(key);
                }
            }
        }

        Set entries = tempMap.entrySet();
        Iterator it = entries.iterator();

        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String itm1 = (String)entry.getKey();
            JSONArray array = (JSONArray)entry.getValue();
            // Unwraps to a single value only when the name occurred once and never as a
            // PlainParam. E.g. Param a=1 and PlainParam b=2 give {"a":1,"b":[2]}; two Params a=1
            // and a=2 give {"a":[1,2]}. A key already in jsonObject is overwritten.
            if (array.length() <= 1 && !arrayKeys.contains(itm1)) {
                jsonObject.put(itm1, array.get(0));
            } else {
                jsonObject.put(itm1, array);
            }
        }

    }

    /**
     * Builds the JSON text that prepareBody stores as bodyContent. The params are merged into the
     * object parsed from bodyContent, or into a new one. forceAsArray true also merges the query
     * params; false merges only the body params. The result is the enclosing array's text when
     * there is one, else the object's.
     */
    public final String buildJsonBody(boolean forceAsArray) throws JSONException {
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        if (TextUtils.isEmpty(this.bodyContent)) {
            jsonObject = new JSONObject();
            if (this.bodyIsArray) {
                jsonArray = new JSONArray();
                jsonArray.put(jsonObject);
            }
        } else {
            // A leading '[' after trimming selects array mode; the params go into the first
            // element.
            if (this.bodyContent.trim().startsWith("[")) {
                jsonArray = new JSONArray(this.bodyContent);
                if (jsonArray.length() > 0) {
                    Object object = jsonArray.get(0);
                    if (object instanceof JSONObject) {
                        jsonObject = (JSONObject)object;
                    } else {
                        // The first element is not an object, so there is nowhere to merge: the
                        // array text is returned as is and no params are merged.
                        DbLogger.log("only contains bodyContent");
                        return jsonArray.toString();
                    }
                } else {
                    // An empty array gets a new object appended to receive the params; e.g. "[]"
                    // with Param a=1 becomes [{"a":1}].
                    jsonObject = new JSONObject();
                    jsonArray.put(jsonObject);
                }
            } else {
                // Any other non-empty text must parse as a JSON object, otherwise JSONException
                // propagates.
                jsonObject = new JSONObject(this.bodyContent);
            }
        }

        if (forceAsArray) {
            List list = new ArrayList(this.queryParams.size() + this.bodyParams.size());
            list.addAll(this.queryParams);
            list.addAll(this.bodyParams);
            this.putJsonParams(jsonObject, list);
        } else {
            this.putJsonParams(jsonObject, this.bodyParams);
        }

        return jsonArray != null ? jsonArray.toString() : jsonObject.toString();
    }

    /**
     * Debug form: the query params as a=1&b=2, then the body in angle brackets, either bodyContent
     * or its params. deleteCharAt drops the trailing &. E.g. query a=1 and body param b=2 give
     * a=1<b=2>.
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        Param p;
        Iterator iterator;
        if (!this.queryParams.isEmpty()) {
            iterator = this.queryParams.iterator();

            while(iterator.hasNext()) {
                p = (Param)iterator.next();
                result.append(p.name).append("=").append(p.value).append("&");
            }

            result.deleteCharAt(result.length() - 1);
        }

        if (!TextUtils.isEmpty(this.bodyContent)) {
            result.append("<").append(this.bodyContent).append(">");
        } else if (!this.bodyParams.isEmpty()) {
            result.append("<");
            iterator = this.bodyParams.iterator();

            while(iterator.hasNext()) {
                p = (Param)iterator.next();
                result.append(p.name).append("=").append(p.value).append("&");
            }

            result.deleteCharAt(result.length() - 1);
            result.append(">");
        }

        return result.toString();
    }

    /**
     * True when created by setHeader, false when created by addHeader.
     */
    public static final class HeaderParam extends Param {
        public final boolean isHeader;

        public HeaderParam(String name, String value, boolean isHeader) {
            super(name, value);
            this.isHeader = isHeader;
        }
    }

    /**
     * Marks a value taken from a collection or array; putJsonParams then always emits its name as
     * a JSON array, even for one element.
     */
    public static final class PlainParam extends Param {
        public PlainParam(String name, Object value) {
            super(name, value);
        }
    }

    /**
     * A body param carrying its own content type and file name; it is added whole and never split.
     */
    public static final class FileParam extends Param {
        public final String contentType;
        public final String fileName;

        public FileParam(String name, Object value, String contentType, String fileName) {
            super(name, value);
            // An empty or null content type falls back to application/octet-stream, so contentType
            // is never empty.
            if (TextUtils.isEmpty(contentType)) {
                this.contentType = "application/octet-stream";
            } else {
                this.contentType = contentType;
            }

            this.fileName = fileName;
        }
    }
}
