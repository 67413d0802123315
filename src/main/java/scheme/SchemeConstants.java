/*
 * Static constants fixed once at class load from debug config, the app context and the night-mode
 * helper.
 */
package scheme;

import android.content.Context;

import app.config4.ConfigStore;
import app.runtime.NightModeHelper;
import appcontext.AppContextProvider;

public abstract class SchemeConstants {

  public static final boolean DEBUG = ConfigStore.DEBUG;

  public static final Context appContext = AppContextProvider.getAppContext();

  /**
   * This is empty when the stats holder is null, and SchemeRequest.SCHEME_PREFIX is built from it.
   */
  public static final String defaultScheme = NightModeHelper.getStatsHolder() == null ? "" : "baiduboxapp";

}
