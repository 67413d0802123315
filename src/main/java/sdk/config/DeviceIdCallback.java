/*
 * Receives the device id looked up by InitManager's background task; InitManager skips SDK setup
 * when the id is null.
 */
package sdk.config;

public interface DeviceIdCallback {

    void onDeviceIdReady(String deviceId);

}
