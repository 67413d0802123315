// Stands in for the host's union-id helper: the app runs outside the host app; the host's
// Application fills the package name; the app sid is the context's package name, Base64 encoded.
package unionid;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class UnionIdEncoder {
    public static boolean inHostApp = false;
    public static String packageName = "";

    public static String encode(Context context) {
        if (context == null) {
            return "";
        }
        return Base64.encodeToString(context.getPackageName().getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
