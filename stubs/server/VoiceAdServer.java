/*
 * Stands in for the voice-read ad SDK's ad server (voiceapi.example and voicelog.example): a
 * loopback HTTP server holding the ads of stubs/server/data/voice_ads.json, one for each ad slot
 * (tagId).
 *
 * Start and setting:
 *     String url = new VoiceAdServer().start();   // e.g. http://127.0.0.1:4321
 *     VoiceAdServer.pointSdkAt(context, url);      // the SDK's debug setting "key_debug_server_url"
 *                                                  // in its prefs "xzzq_data"; the SDK's
 *                                                  // HttpClient then sends every call there
 *
 * Calls (form field data={json}): getRewardInfo answers the slot's ad with a fresh logId and the
 * reads left today (data [] for a slot without an ad); uploadVoice "recognises" a recording: no
 * recogniser can be had, so a WAV with sound in it is taken as the ad's slogan read aloud and a
 * silent one as nothing said; matchVoiceContent compares the text with the slogan (letters and
 * digits, any case); verifyVoice answers a known logId; getExperiencePageInfo gives the ad's name,
 * text and experience section (steps, tags) to its experience page, its spoken texts being the
 * ad's audio, and checkExperience whether the time since that page opened covers the experience's
 * task seconds (and for a screenshot task whether a screenshot passed); uploadScreenshot passes a
 * PNG or JPEG picture and asks again (errorType 1) for anything else; reportQuit counts the quits
 * of a slot's task, which its ad's mission says when loaded (closeTimes); getLiveAccessory gives
 * the ad's goods; getSpeechVoiceReward
 * rewards a logId once, after its slogan matched, and counts it against the reads of the day;
 * /apk/<name> serves the advertised app's file and /audio/<adId> its introduction audio or its
 * goods video (quiet, as long as the ad's introduction or the video's videoSeconds). A live ad
 * (one with a "live" section) is watched instead: getOverPage gives its live's page with the stream /live/<adId> (quiet, as long as the live's
 * seconds), fetchMessages the chat lines after maxMsgId (with the watchers, the last to write and
 * the app's downloads), submitFeedback adds a line to the chat, its reward needs no slogan, and
 * reportRewardTime says whether its requestTime has passed since the over page. A live-room ad
 * (advertLive) links to /liveroom/<adId>; its watching counts from the app info its page uploads
 * when the live is opened, and reportRewardTime says whether its liveWatchSeconds have passed.
 * An ad's page addresses (adUrl, its interact pages and strategy video) are on this server: /page/
 * answers a plain page naming the address. checkInteractKeyword counts a draw of an interact ad
 * (one whose page asked for a keyword) and says the draws against its needTimes; checkBrowse whether
 * the ad's browseSeconds have passed since it was given;
 * getOverPage gives an ad's overPage section (its landing page's settings) with its name and text.
 * Every other call (the reports) answers ok.
 */
package server;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ad.action.SpHelper;

public class VoiceAdServer {
    private final JSONArray ads;
    /** The ad each logId was given for. */
    private final Map<String, JSONObject> adsByLogId = new HashMap<>();
    private final Set<String> matched = new HashSet<>();
    private final Set<String> rewarded = new HashSet<>();
    /** When each logId's experience page first opened: the time since counts as the app tried. */
    private final Map<String, Long> experienceStarts = new HashMap<>();
    /** When each logId's live was first opened from its live ad page. */
    private final Map<String, Long> liveOpened = new HashMap<>();
    /** When each logId's live over page was first given. */
    private final Map<String, Long> overPageServed = new HashMap<>();
    /** How often each ad's app file was fetched. */
    private final Map<String, Integer> downloadsByAd = new HashMap<>();
    /** The logIds whose task screenshot passed its check. */
    private final Set<String> screenshotsPassed = new HashSet<>();
    /** How often the user quit each slot's multi-reward task. */
    private final Map<String, Integer> quitsBySlot = new HashMap<>();
    /** Rewards given per slot (the reads used today). */
    private final Map<String, Integer> readsBySlot = new HashMap<>();
    /** When each logId's ad was given, and the draws counted for it. */
    private final Map<String, Long> givenAt = new HashMap<>();
    private final Map<String, Integer> draws = new HashMap<>();
    private int logCount;
    private volatile HttpServer server;
    private String baseUrl;

    public VoiceAdServer() throws IOException {
        this(new File(System.getProperty("user.dir"), "stubs/server/data/voice_ads.json"));
    }

    public VoiceAdServer(File adsFile) throws IOException {
        try {
            ads = new JSONArray(new String(Files.readAllBytes(adsFile.toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    /** Not synchronized, so a call still being answered can end while the server stops. */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    /** The SDK's debug setting: its calls go to this base URL. */
    public static void pointSdkAt(Context context, String baseUrl) {
        SpeechVoiceSdk.getAdManger().ensureContext(context);
        SpHelper.getPrefs().edit().putString("key_debug_server_url", baseUrl).commit();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/audio/")) {
                send(exchange, "audio/wav", silence(path.substring("/audio/".length())));
                return;
            }
            if (path.startsWith("/live/")) {
                int seconds;
                synchronized (this) {
                    seconds = live(path.substring("/live/".length())).optInt("seconds");
                }
                send(exchange, "audio/wav", quiet(seconds));
                return;
            }
            if (path.startsWith("/page/")) {
                send(exchange, "text/html", ("<html><body><h1>" + path.substring("/page/".length()) + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/apk/")) {
                String name = path.substring("/apk/".length());
                synchronized (this) {
                    for (int i = 0; i < ads.length(); i++) {
                        if (path.equals(ads.getJSONObject(i).optString("downloadUrl"))) {
                            downloadsByAd.merge(ads.getJSONObject(i).optString("adId"), 1, Integer::sum);
                        }
                    }
                }
                send(exchange, "application/vnd.android.package-archive",
                        ("PK placeholder app " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject reply;
            synchronized (this) {
                reply = path.endsWith("/uploadVoice") || path.endsWith("/uploadScreenshot") ? upload(exchange, body, path) : answer(path, data(body));
            }
            send(exchange, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, "application/json", ("{\"code\":500,\"msg\":\"" + e.getMessage()
                    .replace("\"", "'") + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String path, JSONObject data) throws JSONException {
        String call = path.substring(path.lastIndexOf('/') + 1);
        String logId = data.optString("logId");
        JSONObject ad = adsByLogId.get(logId);
        switch (call) {
            case "getRewardInfo":
                return rewardInfo(data.optString("tagId"));
            case "matchVoiceContent":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                boolean correct = letters(data.optString("voiceContent")).equals(letters(ad.optString("adContent")));
                if (correct) {
                    matched.add(logId);
                }
                return reply(200, "ok", new JSONObject().put("isVoiceCorrect", correct ? 1 : 0).put("audio", ""));
            case "verifyVoice":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                matched.add(logId);
                return reply(200, "ok", new JSONArray());
            case "getExperiencePageInfo":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                experienceStarts.putIfAbsent(logId, System.currentTimeMillis());
                JSONObject pageInfo = new JSONObject(ad.optJSONObject("experience") == null ? "{}" : ad.getJSONObject("experience").toString());
                // Its spoken texts (the invitation, the screenshot guide's steps) are the ad's audio.
                String audio = baseUrl + "/audio/" + ad.optString("adId");
                if (pageInfo.has("screenshotMantleGuide")) {
                    pageInfo.getJSONObject("screenshotMantleGuide").put("stepOneAudio", audio).put("stepTwoAudio", audio);
                }
                pageInfo.put("voiceUrlNoReadingReward", audio);
                return reply(200, "ok", pageInfo.put("adName", ad.optString("adName")).put("adIntroduce", ad.optString("adContent"))
                        .put("surplusNeedSeconds", experienceLeft(ad, logId)));
            case "uploadAppInfo":
                // The live ad page uploads its app info when the live is first opened (from page 3).
                if ("3".equals(data.optString("fromPage"))) {
                    liveOpened.putIfAbsent(logId, System.currentTimeMillis());
                }
                return reply(200, "ok", new JSONArray());
            case "reportRewardTime":
                if (ad != null && ad.has("live")) {
                    // A live's watching counts from its over page being given.
                    long seen = (System.currentTimeMillis() - overPageServed.getOrDefault(logId, System.currentTimeMillis())) / 1000L;
                    int rest = (int) Math.max(0, live(ad.optString("adId")).optInt("requestTime") - seen);
                    return reply(200, "ok", new JSONObject().put("result", rest == 0).put("needSecond", rest));
                }
                if (ad == null || !liveOpened.containsKey(logId)) {
                    return reply(8004, "the live was not opened", null);
                }
                long watched = (System.currentTimeMillis() - liveOpened.get(logId)) / 1000L;
                int need = (int) Math.max(0, ad.optInt("liveWatchSeconds") - watched);
                return reply(200, "ok", new JSONObject().put("result", need == 0).put("needSecond", need));
            case "checkExperience":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                int left = experienceLeft(ad, logId);
                // A screenshot task also needs its screenshot to have passed.
                boolean done = left == 0 && (!ad.optBoolean("screenshotTask") || screenshotsPassed.contains(logId));
                return reply(200, "ok", new JSONObject().put("result", done).put("needSecond", left));
            case "reportQuit":
                quitsBySlot.merge(data.optString("tagId"), 1, Integer::sum);
                return reply(200, "ok", new JSONArray());
            case "checkInteractKeyword":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                int needTimes = ad.getJSONObject("advertInteract").optInt("needTimes");
                int drawn = draws.merge(logId, 1, Integer::sum);
                return reply(200, "ok", new JSONObject().put("userTimes", drawn).put("needTimes", needTimes).put("advertIsSuccess", drawn >= needTimes));
            case "checkBrowse":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                return reply(200, "ok", new JSONObject().put("result", System.currentTimeMillis() - givenAt.get(logId) >= ad.optInt("browseSeconds") * 1000L));
            case "getLiveAccessory":
                if (ad == null) {
                    return reply(8004, "unknown logId", null);
                }
                return reply(200, "ok", new JSONObject().put("accessoryList", ad.optJSONArray("accessoryList")));
            case "getOverPage":
                if (ad != null && ad.has("overPage")) {
                    return reply(200, "ok", new JSONObject(ad.getJSONObject("overPage").toString())
                            .put("adName", ad.optString("adName")).put("adIntroduce", ad.optString("adContent")));
                }
                if (ad == null || !ad.has("live")) {
                    return reply(8004, "no over page", null);
                }
                overPageServed.putIfAbsent(logId, System.currentTimeMillis());
                return reply(200, "ok", overPage(ad));
            case "fetchMessages":
                return reply(200, "ok", messages(data.optString("adId"), data.optLong("maxMsgId")));
            case "submitFeedback":
                live(data.optString("adId")).getJSONArray("chat").put(new JSONObject()
                        .put("nickname", data.optString("nickname").isEmpty() ? "me" : data.optString("nickname"))
                        .put("msg", data.optString("msg")));
                return reply(200, "ok", new JSONArray());
            case "getSpeechVoiceReward":
                // A live ad rewards its watching; any other ad its slogan read.
                if (!matched.contains(logId) && (ad == null || !ad.has("live"))) {
                    return reply(8004, "the slogan was not read", null);
                }
                if (!rewarded.add(logId)) {
                    return reply(8004, "already rewarded", null);
                }
                readsBySlot.merge(ad.optString("tagId"), 1, Integer::sum);
                return reply(200, "ok", new JSONObject().put("rewardCount", ad.optDouble("icpmOne")));
            default:
                return reply(200, "ok", new JSONArray());
        }
    }

    private JSONObject rewardInfo(String tagId) throws JSONException {
        for (int i = 0; i < ads.length(); i++) {
            JSONObject ad = ads.getJSONObject(i);
            if (ad.optString("tagId").equals(tagId)) {
                String logId = "voice-" + tagId + "-" + (++logCount);
                JSONObject detail = new JSONObject(ad.toString());
                detail.remove("readsPerDay");
                detail.put("logId", logId).put("openLogId", logId)
                        .put("surplusReadNum", ad.optInt("readsPerDay") - readsBySlot.getOrDefault(tagId, 0))
                        .put("downloadUrl", baseUrl + ad.optString("downloadUrl"));
                if (detail.has("advertLive")) {
                    detail.getJSONObject("advertLive").put("liveLink", baseUrl + "/liveroom/" + ad.optString("adId"));
                }
                if (detail.has("adUrl")) {
                    detail.put("adUrl", baseUrl + ad.optString("adUrl"));
                }
                JSONObject interact = detail.optJSONObject("advertInteract");
                if (interact != null) {
                    interact.put("videoUrl", baseUrl + interact.optString("videoUrl"));
                    for (int j = 0; j < interact.getJSONArray("interacts").length(); j++) {
                        JSONObject page = interact.getJSONArray("interacts").getJSONObject(j);
                        page.put("url", baseUrl + page.optString("url"));
                    }
                }
                givenAt.put(logId, System.currentTimeMillis());
                if (detail.has("mission")) {
                    detail.getJSONObject("mission").put("tagId", tagId).put("closeTimes", quitsBySlot.getOrDefault(tagId, 0));
                }
                if (detail.has("advertGoods")) {
                    detail.getJSONObject("advertGoods").put("videoUrl", baseUrl + "/audio/" + ad.optString("adId"));
                }
                JSONObject introduce = detail.optJSONObject("advertVoiceIntroduce");
                if (introduce != null) {
                    introduce.put("audio", baseUrl + "/audio/" + ad.optString("adId"));
                }
                adsByLogId.put(logId, detail);
                return reply(200, "ok", detail);
            }
        }
        return reply(200, "ok", new JSONArray());
    }

    /** Seconds of the ad's experience still to go: its task time less the time since its page opened. */
    private int experienceLeft(JSONObject ad, String logId) {
        JSONObject experience = ad.optJSONObject("experience");
        long spent = (System.currentTimeMillis() - experienceStarts.getOrDefault(logId, System.currentTimeMillis())) / 1000L;
        return (int) Math.max(0, (experience == null ? 0 : experience.optInt("taskNeedSeconds")) - spent);
    }

    /** The live's section of the ad with this adId (its chat grows with what is sent). */
    private JSONObject live(String adId) throws JSONException {
        for (int i = 0; i < ads.length(); i++) {
            if (ads.getJSONObject(i).optString("adId").equals(adId) && ads.getJSONObject(i).has("live")) {
                return ads.getJSONObject(i).getJSONObject("live");
            }
        }
        throw new JSONException("no live for " + adId);
    }

    /** A live ad's end page: its live's settings, the ad's name and text and the stream's address. */
    private JSONObject overPage(JSONObject ad) throws JSONException {
        JSONObject page = new JSONObject(live(ad.optString("adId")).toString());
        page.remove("chat");
        page.remove("seconds");
        return page.put("adName", ad.optString("adName")).put("adIntroduce", ad.optString("adContent"))
                .put("downloadUrl", ad.optString("downloadUrl")).put("liveStream", baseUrl + "/live/" + ad.optString("adId"));
    }

    /**
     * The live's chat lines after maxMsgId, newest first; a line's id is its place in the chat
     * (from 1), and the watchers are the people who wrote in it.
     */
    private JSONObject messages(String adId, long maxMsgId) throws JSONException {
        JSONObject live = live(adId);
        JSONArray chat = live.getJSONArray("chat");
        JSONArray lines = new JSONArray();
        Set<String> watchers = new HashSet<>();
        for (int i = chat.length() - 1; i >= 0; i--) {
            JSONObject line = chat.getJSONObject(i);
            watchers.add(line.optString("nickname"));
            if (i + 1 > maxMsgId) {
                lines.put(new JSONObject(line.toString()).put("msgId", String.valueOf(i + 1)).put("msgType", 1));
            }
        }
        String lastUser = chat.length() == 0 ? "" : chat.getJSONObject(chat.length() - 1).optString("nickname");
        return new JSONObject().put("imList", lines).put("numMap", new JSONObject().put("userNum", watchers.size())
                        .put("lastUser", lastUser).put("downloadNum", downloadsByAd.getOrDefault(adId, 0)))
                .put("imPollMilliseconds", live.optInt("imPollMilliseconds", 1000));
    }

    /**
     * A multipart upload: the logId part names the ad, the file part is the WAV recording, or for
     * uploadScreenshot the task's screenshot, which passes when it is a PNG or JPEG picture.
     */
    private JSONObject upload(HttpExchange exchange, byte[] body, String path) throws JSONException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String logId = null;
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) {
                continue;
            }
            String headers = part.substring(0, start);
            String content = part.substring(start + 4, Math.max(start + 4, part.length() - 2));
            if (headers.contains("name=\"logId\"")) {
                logId = content;
            } else if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        JSONObject ad = adsByLogId.get(logId);
        if (ad == null || file == null) {
            return reply(8004, "unknown logId", null);
        }
        if (path.endsWith("/uploadScreenshot")) {
            boolean picture = file.length > 3 && ((file[0] & 0xff) == 0x89 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G'
                    || (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8);
            if (picture) {
                screenshotsPassed.add(logId);
            }
            return reply(200, "ok", new JSONObject().put("errorType", picture ? 0 : 1));
        }
        return reply(200, "ok", new JSONObject().put("voiceContent", hasSound(file) ? ad.optString("adContent") : ""));
    }

    /** The ad's introduction audio: a quiet 8 kHz WAV as long as the introduction says. */
    private synchronized byte[] silence(String adId) throws JSONException {
        int seconds = 0;
        for (int i = 0; i < ads.length(); i++) {
            JSONObject introduce = ads.getJSONObject(i).optJSONObject("advertVoiceIntroduce");
            if (ads.getJSONObject(i).optString("adId").equals(adId) && introduce != null) {
                seconds = (int) Math.ceil(introduce.optDouble("duration"));
            }
            JSONObject goods = ads.getJSONObject(i).optJSONObject("advertGoods");
            if (ads.getJSONObject(i).optString("adId").equals(adId) && goods != null) {
                seconds = goods.optInt("videoSeconds");
            }
        }
        return quiet(seconds);
    }

    /** A quiet 8 kHz WAV of these seconds. */
    private static byte[] quiet(int seconds) {
        int length = 8000 * seconds;
        byte[] wav = new byte[44 + length];
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(length);
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }

    /** Whether a 16-bit PCM WAV holds a sample louder than a whisper. */
    private static boolean hasSound(byte[] wav) {
        for (int i = 44; i + 1 < wav.length; i += 2) {
            int sample = (short) ((wav[i] & 0xff) | (wav[i + 1] << 8));
            if (Math.abs(sample) > 1000) {
                return true;
            }
        }
        return false;
    }

    private static String letters(String text) {
        return text.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase(Locale.ROOT);
    }

    private static JSONObject data(byte[] body) throws JSONException {
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("data=")) {
                return new JSONObject(URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8));
            }
        }
        return new JSONObject();
    }

    private static JSONObject reply(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data == null ? JSONObject.NULL : data);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
