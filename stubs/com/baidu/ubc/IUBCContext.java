// Stands in for the host stats service's (UBC) context interface, which the app implements.
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    boolean isPeakTime();

    String getABTestExpInfos();

    List whiteIdList();

    boolean isBeta();

    boolean isSampled(String key);
}
