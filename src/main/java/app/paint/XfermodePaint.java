/*
 * A Paint whose constructors can install a PorterDuffXfermode for a given mode. Its setTextLocales
 * override does nothing, so calls to it leave the text locales unchanged.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public class XfermodePaint extends Paint {

    public XfermodePaint(int flags) {
        super(flags);
    }

    public XfermodePaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint(PorterDuff.Mode mode) {
            setXfermode(new PorterDuffXfermode(mode));
    }

    public XfermodePaint() {
        super();
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        // 忽略文本区域设置
    }
}
