// Stands in for the host's native content cipher (a JNI library that is not part of the app): the
// library is absent, so every call fails as an unloaded native method would.
package com.baidu.searchbox;

public final class NativeBds {
    private NativeBds() {
    }

    public static byte[] dae1(String key, byte[] data) {
        throw new IllegalStateException("native content cipher not available");
    }
}
