/*
 * A global, mutable static slot for the ReaderSettings instance; it is null until something
 * assigns it.
 */
package jsbridge2;

import novelsdk.core.reader.book.ReaderSettings;

public abstract class SettingsHolder {

  public static ReaderSettings settings;

}
