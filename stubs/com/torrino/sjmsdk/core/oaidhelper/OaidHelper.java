// Stand-in for the sjm ad SDK's OAID reader (no OAID provider here).
package com.torrino.sjmsdk.core.oaidhelper;

import android.content.Context;

public class OaidHelper {
    public static void init(Context context) {
    }
}
