/*
 * Gives the ad SDKs a single DeviceInfo whose every permission query returns the one
 * shareDeviceData flag, so setting that flag opens or closes all of them together. While the flag
 * is on, the Android id and the OAID come from DeviceIds. Location, IMEI and MAC address are
 * always null, and the installed-package list is always empty, whatever the flag.
 */
package device;

import android.location.Location;

import appcontext.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * What the ad SDKs may read from the device. Nothing is shared until the user agrees
 * ({@link DeviceInfo#shareDeviceData}); then the ids come from {@link DeviceIds}.
 */
public class DeviceInfoProvider {

    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();
    private final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public static class DeviceInfo {
        /**
         * False by default, so every query answers no and the id getters return null until a
         * caller sets the flag.
         */
        public boolean shareDeviceData;

        public boolean canReadDeviceId() { return shareDeviceData; }
        public boolean canReadAppList() { return shareDeviceData; }
        public boolean canUseLocation() { return shareDeviceData; }
        public boolean canReadLocation() { return shareDeviceData; }
        public boolean canUseStorage() { return shareDeviceData; }
        public boolean canUseStoragePermission() { return shareDeviceData; }
        public boolean canUsePhoneState() { return shareDeviceData; }
        public boolean canUseMacAddress() { return shareDeviceData; }
        public boolean canUseOaid() { return shareDeviceData; }
        public boolean canUseNetworkState() { return shareDeviceData; }
        public boolean canReadInstalledPackages() { return shareDeviceData; }

        /** No location provider is asked. */
        public Location getLocation() { return null; }
        public String getImei() { return null; }
        public String[] getImeis() { return null; }
        public String getMacAddress() { return null; }

        public String getAndroidId() {
            // Read again on each call; with the flag on, DeviceIds falls back to its stored random
            // id when the system has no Android id.
            return shareDeviceData ? DeviceIds.getDeviceId(AppContextProvider.getAppContext()) : null;
        }

        public String getOaid() {
            // DeviceIds returns an empty string, so the OAID is empty with the flag on and null
            // with it off.
            return shareDeviceData ? DeviceIds.getOaid(AppContextProvider.getAppContext()) : null;
        }

        /**
         * A new empty list on every call.
         */
        public List<String> getInstalledPackages() { return new ArrayList<>(); }
    }
}
