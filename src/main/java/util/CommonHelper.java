package util;

import android.webkit.CookieManager;

import java.lang.reflect.Field;

/**
 * Reflection and cookie helpers.
 */
public final class CommonHelper {
    private CommonHelper() {
    }

    /** The value of the named field declared on the object's class or a superclass, else null. */
    public static Object readDeclaredField(Object target, String name) throws IllegalAccessException {
        // Walks up from the runtime class. The first declaration found wins, so a subclass field
        // hides a superclass field of the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Reaches private fields too. A null target throws before the loop.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Lets the web cookie store accept cookies before a request reads them. */
    public static void prepareCookie() {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
