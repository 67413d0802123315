/*
 * OkHttp interceptor that rewrites every outgoing request and may rewrite the response. Parameters
 * from a GET query, a form-encoded body or the non-file parts of a multipart body are gathered
 * into a map, passed through SaFormater.format and written back in the same shape. Any failure
 * there sends the unmodified request. It then sets a User-Agent extended with the network type and
 * SDK version and, when the caller gave no Authorization header, a Bearer token from SpHelper. On
 * the response, a JSON body whose "data" field is an encoded string gets that field replaced by
 * SaFormater.format3's decoded text.
 */
package ad.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.meltara.speech.voicereadsdk.component.SaFormater;
import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

import app.ad.action.PermissionUtil;
import app.ad.action.SpHelper;

public class NetHeaderInterceptor implements Interceptor {
    /**
     * Captures the quoted name from a Content-Disposition value, e.g. form-data; name="uid" gives
     * uid.
     */
    public Pattern namePattern = Pattern.compile(".*name=\"(.*?)\".*");
    /**
     * Used for the response when its content type names no charset.
     */
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Splits on & and then =, e.g. "a=1&b" gives a=1 and b="". Everything after the first = is
     * kept, and a repeated key keeps its last value. A null query throws, which intercept catches
     * by sending the original request.
     */
    public final Map<String, String> parseQuery(String query) {
        HashMap map = new HashMap();
        for (String param : query.split("&")) {
            String[] pair = param.split("=", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }

    /**
     * File parts (those with a non-empty filename) are copied unchanged. Named text parts are read
     * as UTF-8 into a map, formatted, and added back as form-data parts after the file parts, in
     * HashMap order. Any exception here reaches the catch in intercept, which sends the original
     * request instead.
     */
    public final Request rebuildMultipart(Request original, MultipartBody body) throws IOException {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        HashMap<String, String> formParams = new HashMap();
        for (MultipartBody.Part part : body.parts()) {
            String disposition = part.headers().get("Content-Disposition");
            if (!disposition.matches(".*filename=\".+\".*")) {
                Matcher matcher = this.namePattern.matcher(disposition);
                if (matcher.matches()) {
                    RequestBody partBody = part.body();
                    Buffer buffer = new Buffer();
                    partBody.writeTo(buffer);
                    formParams.put(matcher.group(1), buffer.readUtf8());
                }
            } else {
                multipartBuilder.addPart(part);
            }
        }
        // The map is read again after this call, so whatever SaFormater.format leaves in it is
        // what gets sent.
        SaFormater.format(formParams, VoiceConstant.needPlaintext);
        for (Map.Entry<String, String> entry : formParams.entrySet()) {
            multipartBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // Keeps the original URL and headers, but the request always goes out as a POST carrying
        // the new multipart body.
        return original.newBuilder().post(multipartBuilder.build()).build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;
        // This SDK context serves both the default user agent lookup and the network type check.
        Context context = SpeechVoiceSdk.getAdManger().getContext();
        Request originalRequest = chain.request();
        String userAgent = WebSettings.getDefaultUserAgent(context);
        if (TextUtils.isEmpty(userAgent)) {
            // With no default agent, the header starts with a space before NetType/.
            userAgent = "";
        }
        // Without this permission the ConnectivityManager is never queried, and the type is
        // reported as UNKNOWN.
        if (PermissionUtil.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
            userAgent = userAgent + " NetType/" + getNetType(context);
        } else {
            userAgent = userAgent + " NetType/UNKNOWN";
        }
        // Result looks like "<default agent> NetType/4G SdkVersion/<SDK_VERSION_NAME>".
        String newUserAgent = userAgent + " SdkVersion/" + SDKConstant.SDK_VERSION_NAME;
        // Any failure while rebuilding (an unreadable body, a null query, a bad percent escape in
        // URLDecoder) leaves request as the original, so the headers are still added and the call
        // still goes out.
        try {
            if (originalRequest.body() instanceof MultipartBody) {
                request = rebuildMultipart(originalRequest, (MultipartBody) originalRequest.body());
            } else {
                String query;
                if (TextUtils.equals(originalRequest.method(), "GET")) {
                    // encodedQuery is null for a URL without a query, which makes parseQuery
                    // throw, so the original request is sent.
                    query = originalRequest.url().encodedQuery();
                } else {
                    // Non-GET bodies are read as form-encoded text. For both, each key and value
                    // is URL-decoded after splitting.
                    RequestBody requestBody = originalRequest.body();
                    Buffer bodyBuffer = new Buffer();
                    requestBody.writeTo(bodyBuffer);
                    query = bodyBuffer.readUtf8();
                }
                HashMap<String, String> params = new HashMap<>();
                for (Map.Entry<String, String> entry : parseQuery(query).entrySet()) {
                    // Decoding after the split keeps an encoded & or = inside a value, e.g.
                    // a=x%26y gives a="x&y".
                    params.put(URLDecoder.decode(entry.getKey(), "utf-8"), URLDecoder.decode(entry.getValue(), "utf-8"));
                }
                SaFormater.format(params, VoiceConstant.needPlaintext);
                if (TextUtils.equals(originalRequest.method(), "GET")) {
                    // setQueryParameter replaces any existing values under each key, so the
                    // original parameters are overwritten by their formatted versions.
                    HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        urlBuilder.setQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    request = originalRequest.newBuilder().url(urlBuilder.build()).build();
                } else {
                    // The rebuilt body is form-encoded and sent with POST, whatever the original
                    // method was.
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                    request = originalRequest.newBuilder().post(builder.build()).build();
                }
            }
        } catch (Throwable t) {
            request = originalRequest;
        }
        // Headers go on the rewritten request. Removing the header first means only one User-Agent
        // is sent.
        Request.Builder requestBuilder = request.newBuilder().removeHeader("User-Agent");
        requestBuilder.addHeader("User-Agent", newUserAgent);
        // Checked on the original request, so a caller's own Authorization is kept. With no stored
        // token, an empty Authorization header is added.
        String header = originalRequest.header("Authorization");
        if (TextUtils.isEmpty(header)) {
            String token = SpHelper.getToken();
            requestBuilder.addHeader("Authorization", !TextUtils.isEmpty(token) ? "Bearer " + token : "");
        }
        Response response = chain.proceed(requestBuilder.build());
        ResponseBody body = response.body();
        // For gzip responses, a copy of at most 250000 bytes is peeked and the real body is left
        // unread. A peek that fills the whole limit is treated as too long, and the raw body
        // source is used instead.
        BufferedSource source = "gzip".equalsIgnoreCase(response.headers().get("Content-Encoding")) ? response.peekBody(250000L).source() : null;
        if (source != null && source.buffer().size() < 250000) {
            source = Okio.buffer(new GzipSource(source));
        } else {
            if (source != null) {
                Log.w("okhttp", "gzip encoded response was too long");
            }
            source = response.body().source();
        }
        // Pulls the whole body into the source's buffer without consuming it, so the original
        // response can still be returned and read.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8_CHARSET;
        MediaType contentType = body.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(charset);
            } catch (UnsupportedCharsetException e) {
                // An unsupported charset returns the response untouched.
                return response;
            }
        }
        try {
            Response.Builder responseBuilder = response.newBuilder();
            // clone() reads a copy, leaving the buffered bytes for whoever reads the response that
            // is returned.
            String json = buffer.clone().readString(charset);
            JSONObject jsonObject = new JSONObject(json);
            // An encoded string "data" payload is replaced by its decoded content
            if (jsonObject.optInt("ming", 0) == 0 && jsonObject.has("data") && !jsonObject.isNull("data") && (jsonObject.get("data") instanceof String)) {
                String data = jsonObject.getString("data");
                if (!TextUtils.equals("[]", data) && !TextUtils.equals("{}", data)) {
                    // data is converted to standard Base64 before decoding. A null result leaves
                    // the response unchanged.
                    String decoded = SaFormater.format3(CodecUtil.urlSafeToBase64(data));
                    if (decoded != null) {
                        // The quoted string is swapped in the raw JSON text, so "data":"<encoded>"
                        // becomes "data":<decoded>, with unicode escapes already turned into
                        // characters.
                        json = json.replace("\"" + data + "\"", CodecUtil.unescapeUnicode(decoded));
                        // The new body keeps the original content type.
                        responseBuilder.body(ResponseBody.create(body.contentType(), json));
                        return responseBuilder.build();
                    }
                }
            }
            return response;
        } catch (Throwable t) {
            // A body that is not JSON, or any other failure, returns the original response.
            return response;
        }
    }

    /**
     * Ethernet is checked first, then the active network. None or unavailable gives NO, type 1
     * gives WIFI, any type other than 0 gives UNKNOWN, and type 0 is graded by its subtype.
     */
    private String getNetType(Context context) {
        if (isEthernet(context)) {
            return "ETHERNET";
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return "NO";
        }
        if (activeNetworkInfo.getType() == 1) {
            return "WIFI";
        }
        if (activeNetworkInfo.getType() != 0) {
            return "UNKNOWN";
        }
        switch (activeNetworkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return "3G";
            case 13:
            case 18:
                return "4G";
            case 20:
                return "5G";
            default:
                // Unlisted subtypes fall back to the subtype name: an unlisted subtype named WCDMA
                // gives 3G, and any other name gives UNKNOWN.
                String subtypeName = activeNetworkInfo.getSubtypeName();
                return (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) ? "3G" : "UNKNOWN";
        }
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // A missing service yields null, which getNetType reports as NO.
        if (connectivityManager == null) {
            return null;
        }
        return connectivityManager.getActiveNetworkInfo();
    }

    private boolean isEthernet(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // True only when info for type 9 exists and is CONNECTED or CONNECTING; any missing piece
        // yields false.
        if (connectivityManager == null || (networkInfo = connectivityManager.getNetworkInfo(9)) == null) {
            return false;
        }
        NetworkInfo.State state = networkInfo.getState();
        if (state != null) {
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return true;
            }
            return false;
        }
        return false;
    }
}
