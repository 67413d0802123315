// Stand-in for the sjm ad SDK's user callback type.
package com.torrino.sjmsdk;

public class SdkCallBack {
}
