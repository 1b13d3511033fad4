package com.qualenex.guitpraclite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as Android does: a new process for each test, screens opened and closed in the
 * order of the activity lifecycle, and the sound pool's calls recorded. The runtime's keywords are
 * instrumented like the framework, so that DateTime.Now follows the looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", instrumentedPackages = "anywheresoftware.b4a.keywords",
		shadows = {Harness.RecordingSoundPool.class, Harness.RecordingSensors.class})
public abstract class Harness {
	/** SoundPool as the device has it: sounds get ids 1, 2, ... in load order; each call is kept. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool {
		static final List<String> calls = new ArrayList<String>();
		private int loaded;

		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			return ++loaded;
		}

		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
			calls.add(String.format("play %d %.2f %.2f %.2f", soundId, left, right, rate));
			return 1;
		}

		@Implementation
		protected void _setVolume(int streamId, float left, float right) {
			calls.add(String.format("volume %.2f %.2f", left, right));
		}

		@Implementation
		protected void setRate(int streamId, float rate) {
			calls.add(String.format("rate %.2f", rate));
		}
	}

	/** The sensor service, keeping the rate that a listener asks for. */
	@Implements(SensorManager.class)
	public static class RecordingSensors extends ShadowSensorManager {
		static int rate;

		@Implementation
		protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
			RecordingSensors.rate = rate;
			return super.registerListener(listener, sensor, rate);
		}
	}

	static final String[] DEFAULTS = {"14", "0.8", "1.0", "1.0", "2", "3.0", "0.0", "0", "0", "2", "false", "true", "true"};

	@Before
	public void newProcess() {
		main.processGlobalsRun = false;
		main.isFirst = guitar.isFirst = multitouchguitar.isFirst = about.isFirst = true;
		soundsettings.isFirst = guitarsettings.isFirst = skinchooser.isFirst = touchmode.isFirst = help.isFirst = true;
		RecordingSoundPool.calls.clear();
		RecordingSensors.rate = -1;
	}

	static File settingsFile() {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), "guitpraclite.ini");
	}

	/** Writes the settings file: the defaults, with the given lines replaced (index, value, ...). */
	static void saveSettings(Object... changes) throws Exception {
		String[] lines = DEFAULTS.clone();
		for (int i = 0; i < changes.length; i += 2)
			lines[(Integer) changes[i]] = String.valueOf(changes[i + 1]);
		Files.write(settingsFile().toPath(), List.of(lines));
	}

	static List<String> savedSettings() throws Exception {
		return Files.readAllLines(settingsFile().toPath());
	}

	static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static Sensor addAccelerometer() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors()).addSensor(sensor);
		return sensor;
	}

	/** The colour of the last line drawn on a guitar canvas within half a pixel of x. */
	static int lineColourAt(Canvas canvas, float x) {
		ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
		for (int i = drawn.getLinePaintHistoryCount() - 1;; i--) {
			if (Math.abs(drawn.getDrawnLine(i).startX - x) < 0.5)
				return drawn.getDrawnLine(i).paint.getColor();
		}
	}

	/** A touch event with one pointer (id 0, 1, ...) at each (x, y). */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			places[i] = new MotionEvent.PointerCoords();
			places[i].x = xy[2 * i];
			places[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, ids, places, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String lastSound() {
		List<String> calls = RecordingSoundPool.calls;
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	/** Starts the app from the launcher and returns main. */
	static ActivityController<main> launch() {
		ActivityController<main> start = Robolectric.buildActivity(main.class).setup();
		idle(20);
		return start;
	}

	/** The screen that `from` started opens over it. */
	@SuppressWarnings("unchecked")
	static ActivityController<Activity> open(ActivityController<? extends Activity> from) throws Exception {
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		from.pause();
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> to = Robolectric.buildActivity(screen, intent).setup();
		from.stop();
		idle(20);
		return to;
	}

	/** Presses Back on the top screen; when it finishes, the one under it comes back. */
	static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
		top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		if (top.get().isFinishing())
			close(top, under);
	}

	/** A finishing screen closes and the one under it comes back. */
	static void close(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
		top.pause();
		under.restart().resume();
		top.stop().destroy();
		idle(20);
	}

	/** Clicks the options menu item with this title. */
	static void menu(Activity screen, String title) {
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		menu.findMenuItem(title).click();
	}
}
