/*
 * Tilts a registered accelerometer after a pluck on each guitar screen. It then reads the last
 * recorded sound call, which is now a volume or rate change on the playing stream. The mode is set
 * through main._guitaraccmode around a pause and resume. Each pass restarts the process and saves
 * tilt mode 1 at index 8 along with the touch mode.
 */
package com.qualenex.guitpraclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;

/** Tilting the phone shapes the sounding note on both guitar screens. */
public class TiltTest extends Harness {
	@Test
	public void tiltFadesShiftsOrFadesOneSideOnBothScreens() throws Exception {
		for (boolean multitouch : new boolean[] {false, true}) {
			newProcess();
			Sensor accelerometer = addAccelerometer();
			saveSettings(8, 1, 10, multitouch);
			ActivityController<Activity> neck = open(launch());
			assertEquals("sensor speed from the settings", SensorManager.SENSOR_DELAY_UI, RecordingSensors.rate);
			// The single-touch screen takes touches on its window's root view; the multitouch
			// screen takes them only on its panel.
			View touched = multitouch ? multitouchguitar.mostCurrent._guitarpanel.getObject() : neck.get().getWindow().getDecorView();

			pluck(touched);
			tilt(accelerometer, 4);
			// In mode 1, x = 4 drops both sides from the 0.64 of a fresh pluck to 0.38. Mode 3
			// below drops only one side: the left for positive x and the right for negative x.
			assertEquals("fade both sides", "volume 0.38 0.38", lastSound());
			setMode(neck, 2);
			pluck(touched);
			tilt(accelerometer, 4);
			assertEquals("shift the rate", "rate 0.80", lastSound());
			setMode(neck, 3);
			pluck(touched);
			tilt(accelerometer, 4);
			assertEquals("fade the left side", "volume 0.38 0.64", lastSound());
			tilt(accelerometer, -4);
			assertEquals("fade the right side", "volume 0.64 0.38", lastSound());
			setMode(neck, 0);
			// In mode 0 no listener stays registered with the sensor manager.
			assertTrue("mode 0 does not listen", shadowOf(sensors()).getListeners().isEmpty());
		}
	}

	/** The guitar settings screen changes the mode while the guitar screen is paused. */
	static void setMode(ActivityController<Activity> neck, int mode) {
		// The mode is changed between pause and resume, so the screen takes the new mode when it
		// resumes.
		neck.pause();
		main._guitaraccmode = mode;
		neck.resume();
		idle(20);
	}

	static void pluck(View touched) {
		// x 116, y 720 is string 2 in the open band, so each pluck starts a new stream for the
		// tilt to change.
		touched.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 116, 720));
		touched.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 116, 720));
	}

	static void tilt(Sensor accelerometer, float x) {
		// Only x varies; z holds gravity at 9.8, as for a phone lying flat.
		shadowOf(sensors()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, 0, 9.8f}).setTimestamp(1).build());
	}
}
