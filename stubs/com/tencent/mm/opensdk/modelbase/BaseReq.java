// Stands in for the WeChat open SDK's request base class.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
