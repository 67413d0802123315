/*
 * A global, mutable static slot for a DataSourceFactory; it is null until something assigns it.
 */
package jsbridge2;

import app.novel.ui2.DataSourceFactory;

public abstract class ShareServiceHolder {

  public static DataSourceFactory shareService;

}
