/*
 * Reports privacy consent as given, always returning true, to the stats library.
 */
package app.runtime;

import com.baidu.ubc.IUBCExternalParamsContext;

public class UbcExternalParams implements IUBCExternalParamsContext {

    @Override
    public boolean isAgreePrivacy() {
        return true;
    }
}
