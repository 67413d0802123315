// Stands in for the host stats service's (UBC) external-params interface, which the app implements.
package com.baidu.ubc;

public interface IUBCExternalParamsContext {
    boolean isAgreePrivacy();
}
