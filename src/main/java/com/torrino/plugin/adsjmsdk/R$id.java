/*
 * Groups named integer id constants in a class that cannot be instantiated; because the fields are
 * not final, they can be reassigned and are not compile-time constants.
 */
package com.torrino.plugin.adsjmsdk;

public final class R$id {
    private R$id() {
    }

    public static int bannerContainer = 2131296423;
    public static int buttonContainer = 2131296611;
    public static int main_frame = 2131298458;
    public static int main_frame_layout = 2131298459;
    public static int novel_content = 2131298855;
    public static int splash_container = 2131299522;
}
