// Stand-in for the sjm ad SDK's init listener type.
package com.torrino.sjmsdk;

public class AdSdk {
    public interface InitListener {
    }
}
