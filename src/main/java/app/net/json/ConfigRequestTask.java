/*
 * Presets ConfigRequest's URL to a path on the host from NovelUtils.getDebugServerHost ending in
 * "<sdkVer>_e.json", e.g. "1.0_e.json".
 */
package app.net.json;

import novel.util2.NovelUtils;

public class ConfigRequestTask extends ConfigRequest {
     public ConfigRequestTask(String sdkVer, ConfigCallback callback) {
         super(callback, String.format("%s/sjmconfig/%s_e.json",
                 NovelUtils.getDebugServerHost("https://sdk.configserver.example"), sdkVer));
     }
}
