/*
 * Robolectric tests that drive MainActivity through its lifecycle and check that the torch state
 * agrees everywhere it shows. Each test starts from an activity that is already created, started
 * and resumed. The camera is read from the activity's private m_Camera field. assertTorch compares
 * the flash mode, the preview flag and the two drawables against one expected state.
 */
package com.bririzo.flashLed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs create, start, resume and visible in order; idling the main looper
        // afterwards runs work posted during those steps, so the assertions see its effects.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Camera camera() {
        // Reads the private field by reflection; null means the activity holds no camera, which
        // several tests assert after pause, destroy or a failed open.
        return ReflectionHelpers.getField(activity, "m_Camera");
    }

    /**
     * A lit torch needs flash mode TORCH, an active preview, the on image and the on_bg
     * background; a dark one needs OFF, no preview, off and off_bg, so any part lagging fails the
     * assertion.
     */
    private void assertTorch(Camera camera, boolean lit) {
        assertEquals(lit ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF,
                camera.getParameters().getFlashMode());
        assertEquals(lit, shadowOf(camera).isPreviewing());
        ImageView onOff = activity.findViewById(R.id.onOff);
        assertEquals(lit ? R.drawable.on : R.drawable.off,
                shadowOf(onOff.getDrawable()).getCreatedFromResId());
        View ledBag = activity.findViewById(R.id.led_bag);
        assertEquals(lit ? R.drawable.on_bg : R.drawable.off_bg,
                shadowOf(ledBag.getBackground()).getCreatedFromResId());
    }

    @Test
    public void launcherStartsMainActivityAndLightsTheTorch() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(camera());
        assertTorch(camera(), true);
    }

    @Test
    public void tapTogglesTheTorch() {
        activity.findViewById(R.id.onOff).performClick();
        assertTorch(camera(), false);
        activity.findViewById(R.id.onOff).performClick();
        assertTorch(camera(), true);
    }

    @Test
    public void pauseDarkensAndReleasesAndResumeLightsAgain() {
        // Kept before pausing because the field becomes null afterwards, and this reference is
        // still needed to check the shadow's released flag.
        Camera camera = camera();
        controller.pause();
        assertTorch(camera, false);
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTorch(camera(), true);
    }

    /**
     * Makes every Camera.open in the annotated test throw, so the activity meets a camera it
     * cannot connect to from the start.
     */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void startsWithoutCrashingWhenTheCameraIsBusy() {
        // Reaching this line at all shows that setup in start survived the failed open; a tap must
        // not produce a camera either.
        assertNull(camera());
        activity.findViewById(R.id.onOff).performClick();
        assertNull(camera());
    }

    @Test
    public void destroyReleasesTheCamera() {
        Camera camera = camera();
        // Pause and stop come before destroy so the calls follow the real lifecycle order.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());
    }

    @Test
    public void bannerIsAddedAfterTwoSeconds() {
        ViewGroup bag = activity.findViewById(R.id.bag);
        // Before the delay the last child of bag is not an AdView; idleFor advances the looper
        // clock by two seconds and runs the delayed work that appends it.
        assertFalse(bag.getChildAt(bag.getChildCount() - 1) instanceof AdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(bag.getChildAt(bag.getChildCount() - 1) instanceof AdView);
    }
}
