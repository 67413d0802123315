/*
 * Bridges the AdEventListener hooks to app services: report forwards an event to the UBC manager
 * service, and prepare opens the scheme-not-supported dialog activity.
 */
package scheme;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import com.baidu.ubc.UBCManager;

import ad.listener.AdEventListener;
import app.activityutil.ActivityUtils;
import platform.runtime.service.util.AppRuntime;

public class UbcSchemeReporter implements AdEventListener {
  @Override
  public void report(String type, String value) {
    UBCManager ubcManager = (UBCManager) AppRuntime.getService(UBCManager.SERVICE_REFERENCE);
    // When no service is registered, the event is dropped silently.
    if (ubcManager != null) {
      ubcManager.onEvent(type, value);
    }
  }

  @Override
  public void prepare(Context context) {
    ActivityUtils.startActivitySafely(context, new Intent(context, SchemeNotSupportDialogActivity.class), false);
  }
}
