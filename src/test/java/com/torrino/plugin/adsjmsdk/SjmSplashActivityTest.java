/*
 * Checks the splash page of the ad plugin: it loads the configured splash unit into its container,
 * reports each step to a Flutter event sink, and closes itself when the countdown ends. AdManager
 * is first given a config in which position "pos1" has one splash unit. The sink is a static
 * field, set before the activity is built so that it receives every event. Time is advanced with
 * the main looper, 1 s to load and show the ad and 5 s more for the countdown to close it.
 */
package com.torrino.plugin.adsjmsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads2.AdManager;
import io.flutter.plugin.common.EventChannel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SjmSplashActivityTest {

    @Test
    public void splashAdShowsInItsContainerAndTheCountDownClosesThePage() throws Exception {
        // The permissions are granted in advance so the page does not stop to ask for them before
        // loading the ad.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The config gives "pos1" one unit, "unit1", of type SplashAD, which is the ad expected in
        // the container below.
        AdManager.getInstance().onResult(new JSONObject("{\"ads\":{\"pos1\":{\"units\":"
                + "[{\"adId\":\"unit1\",\"platform\":\"xfly\",\"ad_type\":\"SplashAD\"}]}}}"), null);
        List<Object> events = new ArrayList<>();
        // The sink records the "event" value of each map it is sent, and records "end" when the
        // stream ends, so the list shows both the order of events and the close of the stream.
        SjmSplashActivity.eventSink_splash = new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(((Map<?, ?>) event).get("event"));
            }

            @Override
            public void endOfStream() {
                events.add("end");
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SjmSplashActivity.class)
                .putExtra("sjm_adId", "pos1");
        SjmSplashActivity activity =
                Robolectric.buildActivity(SjmSplashActivity.class, intent).setup().get();

        // After 1 s the ad has loaded and shown, but the countdown has not yet closed the page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup container = activity.findViewById(R.id.splash_container);
        // The unit is drawn as a TextView that is the container's first child, labelled with its
        // ad id.
        assertEquals("Ad unit1", ((TextView) container.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow"), events);

        // Five more seconds let the countdown run out; the page then reports closing, ends the
        // stream and finishes.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onSjmAdLoaded", "onSjmAdShow", "onSjmAdClosed", "end"), events);
        assertTrue(activity.isFinishing());
    }
}
