/*
 * Fixed defaults: isEnabled is always true and the default string is empty.
 */
package scheme;

import java.util.HashMap;

public abstract class SchemeDefaults {

  static {
    new HashMap<String, String>();
  }

  public static boolean isEnabled() {
    return true;
  }

  public static String getDefaultString() {
    return "";
  }

}
