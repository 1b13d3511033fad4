package com.qualenex.guitpraclite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as Android does: a new process for each test, screens opened and closed in the
 * order of the activity lifecycle, and the sound pool's calls recorded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = Harness.RecordingSoundPool.class)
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

	@Before
	public void newProcess() {
		main.processGlobalsRun = false;
		main.isFirst = guitar.isFirst = multitouchguitar.isFirst = about.isFirst = true;
		soundsettings.isFirst = guitarsettings.isFirst = skinchooser.isFirst = touchmode.isFirst = help.isFirst = true;
		RecordingSoundPool.calls.clear();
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
		if (!top.get().isFinishing())
			return;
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
