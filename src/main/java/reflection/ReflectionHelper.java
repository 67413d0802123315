package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * Reflection access for the JSON object builders.
 */
public final class ReflectionHelper {
    public static final ReflectionHelper INSTANCE = new ReflectionHelper();

    private ReflectionHelper() {
    }

    /**
     * Turns off Java access checks for this field, method or constructor.
     */
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
