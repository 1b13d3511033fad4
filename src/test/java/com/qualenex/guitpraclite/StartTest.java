/*
 * Checks start-up against the settings file. A first run writes DEFAULTS, and a saved multitouch
 * flag selects the multitouch guitar. A file whose first value differs is replaced by DEFAULTS.
 * Every field main saves comes back after a save and a new process. Back on the neck finishes both
 * the neck and main.
 */
package com.qualenex.guitpraclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The start, Back, and the settings file that the start rests on. */
public class StartTest extends Harness {
	@Test
	public void firstRunWritesTheDefaultsShowsTheSplashAndOpensTheGuitar() throws Exception {
		ActivityController<main> start = launch();
		assertEquals(Arrays.asList(DEFAULTS), savedSettings());
		BitmapDrawable splash = (BitmapDrawable) start.get()._splashimage.getObject().getDrawable();
		assertEquals(0xff1e5aa0, splash.getBitmap().getPixel(0, 0));
		assertEquals(guitar.class, open(start).get().getClass());
	}

	@Test
	public void savedMultitouchOpensTheMultitouchGuitar() throws Exception {
		saveSettings(10, true);
		assertEquals(multitouchguitar.class, open(launch()).get().getClass());
	}

	@Test
	public void backOnTheGuitarEndsTheApp() throws Exception {
		ActivityController<main> start = launch();
		ActivityController<Activity> neck = open(start);
		back(neck, start);
		assertTrue(neck.get().isFinishing());
		assertTrue(start.get().isFinishing());
	}

	@Test
	public void aFileOfAnotherVersionIsResetToTheDefaultsAndRewritten() throws Exception {
		// The arguments are index and value pairs. Index 0 becomes 13, where SettingsTest reads
		// back 14, and multitouch at index 10 is set as well. The single-touch guitar opening
		// shows that none of these values was kept.
		saveSettings(0, 13, 1, 0.3, 10, true);
		assertEquals(guitar.class, open(launch()).get().getClass());
		assertEquals(Arrays.asList(DEFAULTS), savedSettings());
	}

	@Test
	public void savedValuesComeBackAfterARestart() throws Exception {
		launch();
		// All twelve fields are set before the direct save, and they are compared after the reload
		// in the same order.
		main._mastervolume = 0.3f;
		main._playrate = 1.5f;
		main._neckadjust = 0.6f;
		main._neckposition = 4;
		main._stringbunch = 7;
		main._volumepan = -0.5f;
		main._themeindex = 3;
		main._guitaraccmode = 2;
		main._accelspeed = 1;
		main._multitouch = true;
		main._firstrun = false;
		main._warntouchmode = false;
		filesettings._savesettings(null);
		newProcess();
		launch();
		// stringbunch prints 7.0 although 7 was assigned, so it is held as a floating-point
		// number.
		assertEquals("0.3 1.5 0.6 4 7.0 -0.5 3 2 1 true false false", String.join(" ", "" + main._mastervolume, "" + main._playrate,
				"" + main._neckadjust, "" + main._neckposition, "" + main._stringbunch, "" + main._volumepan, "" + main._themeindex,
				"" + main._guitaraccmode, "" + main._accelspeed, "" + main._multitouch, "" + main._firstrun, "" + main._warntouchmode));
	}
}
