/*
 * Holds one integer constant in a class that cannot be instantiated.
 */
package com.torrino.plugin.adsjmsdk;

public final class R$drawable {
    private R$drawable() {
    }

    public static int ic_dujia = 2131231434;
}
