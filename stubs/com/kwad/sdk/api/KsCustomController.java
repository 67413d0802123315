// Stand-in for the KS ad SDK's device-data permissions, answered by the app.
package com.kwad.sdk.api;

import android.location.Location;

import java.util.List;

public abstract class KsCustomController {
    public abstract boolean canReadLocation();

    public abstract Location getLocation();

    public abstract boolean canUsePhoneState();

    public abstract String getImei();

    public abstract String[] getImeis();

    public abstract String getAndroidId();

    public abstract boolean canUseMacAddress();

    public abstract String getMacAddress();

    public abstract boolean canUseOaid();

    public abstract String getOaid();

    public abstract boolean canUseNetworkState();

    public abstract boolean canUseStoragePermission();

    public abstract boolean canReadInstalledPackages();

    public abstract List<String> getInstalledPackages();
}
