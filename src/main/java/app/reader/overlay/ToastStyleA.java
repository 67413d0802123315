/*
 * Empty final subclass of BaseAct; all of its behavior comes from BaseAct.
 */
package app.reader.overlay;

import typeinfo.BaseAct;

public final class ToastStyleA extends BaseAct {
}
