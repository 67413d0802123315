/*
 * Groups named integer layout constants in a class that cannot be instantiated; the fields are
 * non-final, so they are not compile-time constants.
 */
package com.torrino.plugin.adsjmsdk;

public final class R$layout {
    private R$layout() {
    }

    public static int activity_banner = 2131492894;
    public static int activity_content = 2131492896;
    public static int activity_content_list = 2131492897;
    public static int activity_novel = 2131492901;
    public static int activity_splash = 2131492908;
}
