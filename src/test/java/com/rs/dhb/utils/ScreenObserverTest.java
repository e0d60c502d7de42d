/*
 * Checks ScreenObserver with Robolectric's PowerManager and broadcast shadows. With the screen
 * reported off, starting to listen must first report off. Each later broadcast must reach the
 * listener until stopListening is called.
 */
package com.rs.dhb.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenObserverTest {

    @Test
    public void reportsThePresentStateThenBroadcastsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // This is what makes the first recorded event off, before any broadcast is sent.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        StringBuilder seen = new StringBuilder();
        ScreenObserver observer = new ScreenObserver(app);
        observer.startListening(new ScreenObserver.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                seen.append("on ");
            }

            @Override
            public void onScreenOff() {
                seen.append("off ");
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so each send is idled before the next step.
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        observer.stopListening();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();

        // There are three entries: the initial off, then the on and off broadcasts. The final on
        // was sent after stopListening and must be absent.
        assertEquals("off on off ", seen.toString());
    }
}
