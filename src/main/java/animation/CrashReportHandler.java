/*
 * Catches uncaught exceptions and, when the exception's localized message contains a fixed package
 * prefix, uploads a full stack trace along with app and ad-slot identifiers. It then hands the
 * exception to the handler that was the default when this object was constructed. That handler is
 * read in the constructor, so the object must be built before it is installed as the default.
 */
package animation;

import com.meltara.speech.voicereadsdk.bean.req.UploadErrorData;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import app.api.ReportApi;

/**
 * 先捕获，再返回原有的crash接口处理
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Every call to uncaughtException ends here, whether or not a report was uploaded.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;


    public CrashReportHandler() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Turns null getter results into empty strings so the upload payload has no null fields.
     */
    public final String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        String message = ex.getLocalizedMessage();
        // A null message skips the upload entirely, even when the frames come from the prefixed
        // package.
        if (message != null && message.contains("com.meltara.speech.voicereadsdk")){
            StringBuilder builder = new StringBuilder(ex.toString() + "\n");

            StackTraceElement[] arr = ex.getStackTrace();
            int len = arr.length;
            for (int i = 0; i < len; i++) {
                builder.append("\tat " + arr[i] + "\n");
            }
            Throwable throwable = ex;
            // Walks the cause chain one level at a time. Cause frames get only a tab prefix, while
            // top-level frames get a tab plus "at".
            while ((throwable = throwable.getCause()) != null) {
                builder.append("Caused by: ");
                builder.append(throwable.toString());
                builder.append("\n");
                for (StackTraceElement traceElement : throwable.getStackTrace()) {
                    builder.append("\t");
                    builder.append(traceElement);
                    builder.append("\n");
                }
            }


            String errorLog = builder.toString();

            // The identifiers start as empty strings and stay empty when the config or ad slot is
            // null; codeId is never filled in.
            String appId = "";
            if (SpeechVoiceSdk.getAdManger().getVoiceConfig() != null) {
                appId = nullToEmpty(SpeechVoiceSdk.getAdManger().getVoiceConfig().getAppId());
            }

            String codeId = "";
            String posId = "";
            String userId = "";
            String sign = "";
            if (SpeechVoiceSdk.getAdManger().getAdSlot() != null) {
                posId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getResourceId());
                userId = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getUserId());
                sign = nullToEmpty(SpeechVoiceSdk.getAdManger().getAdSlot().getMediaUserId());
            }

            ReportApi.uploadErrorData(new UploadErrorData(codeId,appId,posId,userId,sign,errorLog,2));

        }
        defaultHandler.uncaughtException(thread, ex);
    }
}
