/*
 * Opens each settings screen from the single-touch guitar's menu and changes its controls directly
 * on the Android views. It then presses Back and checks the effect on the neck that comes back and
 * in the saved settings file. savedSettings gives strings at fixed indexes. The ones read here are
 * 1 for volume, 2 for rate, 6 for pan, 7 for skin, 10 for multitouch and 12 for the touch-mode
 * warning.
 */
package com.qualenex.guitpraclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each settings screen opened from the guitar screen's menu, changed and left. */
public class SettingsTest extends Harness {
	/**
	 * These are kept so a test can go Back from a settings screen to the neck, and close the neck
	 * into the start screen.
	 */
	ActivityController<main> start;
	ActivityController<Activity> neck;

	/** Opens the screen of this menu item over the guitar screen. */
	ActivityController<Activity> openFromMenu(String item) throws Exception {
		start = launch();
		neck = open(start);
		menu(neck.get(), item);
		return open(neck);
	}

	@Test
	public void audioSettingsReachTheNextNote() throws Exception {
		ActivityController<Activity> screen = openFromMenu("Audio");
		soundsettings audio = soundsettings.mostCurrent;
		// These are the default bar positions, and the saved values below show how bars map to
		// settings. Volume bar 50 gives 0.5. Rate bar 100 gives 1.5, where the default 50 gives
		// 1.0. Pan bar 160 gives (160 - 100) / 100 = 0.6.
		assertEquals("80 50 100", audio._volumebar.getValue() + " " + audio._ratebar.getValue() + " " + audio._panbar.getValue());
		audio._volumebar.getObject().setProgress(50);
		audio._ratebar.getObject().setProgress(100);
		audio._panbar.getObject().setProgress(160);
		back(screen, neck);
		// This pluck on string 2 in the top band is the first sound after Back, so it carries the
		// new settings.
		neck.get().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 116, 80));
		assertEquals("master 0.5, right side 0.4 of it, rate 1.5", "play 7 0.25 0.10 1.50", lastSound());
		List<String> saved = savedSettings();
		assertEquals("0.5 1.5 0.6", saved.get(1) + " " + saved.get(2) + " " + saved.get(6));
	}

	@Test
	public void guitarSettingsLayTheNeckOutAgain() throws Exception {
		addAccelerometer();
		ActivityController<Activity> screen = openFromMenu("Guitar");
		guitarsettings settings = guitarsettings.mostCurrent;
		settings._neckwidthbar.getObject().setProgress(40);
		settings._neckpositionbar.getObject().setProgress(2);
		settings._bunchbar.getObject().setProgress(0);
		settings._tiltspinner.getObject().setSelection(2);
		settings._speedbar.getObject().setProgress(1);
		back(screen, neck);
		assertTrue(multitouchguitar._redraw);
		View panel = guitar.mostCurrent._guitarpanel.getObject();
		// Neck width bar 40 halves the panel to 240 wide at left 120, since 120 + 240 + 120 = 480.
		assertEquals("half the width, centred", "240 at 120", panel.getWidth() + " at " + panel.getLeft());
		// Bunch bar 0 spaces the strings 46 apart. At the default bunching of 3 the gap is about
		// 83 (116 - 33).
		assertEquals(46, guitar._stringspacing, 0.001);
		assertEquals(1, RecordingSensors.rate);
		neck.get().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 720));
		// x 60 is left of the panel's edge at 120, so nothing plays.
		assertNull("outside the neck", lastSound());
		neck.get().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 171, 720));
		assertEquals("string 2 at 120 + 5 + 46", "play 6 0.64 0.64 1.00", lastSound());
		// The saved list holds the bar values set above. Index 3 has 0.5 from the width bar, 4 the
		// position 2, 5 the bunching 0.0, 8 the tilt choice 2, and 9 the speed 1, which matches
		// the sensor rate recorded above.
		assertEquals("[14, 0.8, 1.0, 0.5, 2, 0.0, 0.0, 0, 2, 1, false, true, true]", savedSettings().toString());
	}

	@Test
	public void theChosenSkinDrawsTheNeck() throws Exception {
		ActivityController<Activity> screen = openFromMenu("Skins");
		Spinner skins = skinchooser.mostCurrent._skinspinner.getObject();
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < skins.getCount(); i++)
			names.add(skins.getItemAtPosition(i));
		// The spinner lists seven skins. Selecting index 1 picks Artist, and that index is what
		// gets saved at 7.
		assertEquals("[Standard, Artist, Note learner, Pastel sun, Pinky blue, Snake skin, Techno circles]", names.toString());
		skins.setSelection(1);
		back(screen, neck);
		assertEquals("artist neck", 0xff1a1a40, guitar.mostCurrent._neckimage.getObject().getPixel(0, 0));
		assertEquals("white strings", Color.WHITE, lineColourAt(guitar.mostCurrent._guitarcanvas.canvas, 116.28f));
		assertEquals("1", savedSettings().get(7));
	}

	@Test
	public void aNewTouchModeOpensTheOtherGuitar() throws Exception {
		ActivityController<Activity> screen = openFromMenu("Touch mode");
		touchmode mode = touchmode.mostCurrent;
		// By default touch mode is single touch, with the warning on.
		assertFalse(mode._multitouchbox.getChecked());
		assertTrue(mode._warnbox.getChecked());
		mode._multitouchbox.getObject().setChecked(true);
		mode._warnbox.getObject().setChecked(false);
		back(screen, neck);
		// Saving a new mode finishes the single-touch screen. The start screen then opens the
		// multitouch one.
		assertTrue("the guitar screen closes", neck.get().isFinishing());
		close(neck, start);
		assertEquals(multitouchguitar.class, open(start).get().getClass());
		// With the warning box cleared, the multitouch screen shows no toast. The latest toast is
		// therefore still the one from the single-touch start.
		assertEquals("no word on the new mode", "Single touch mode", ShadowToast.getTextOfLatestToast());
		List<String> saved = savedSettings();
		assertEquals("true false", saved.get(10) + " " + saved.get(12));
	}

	@Test
	public void helpExplainsPlayingAndTheMenu() throws Exception {
		openFromMenu("Help");
		// The help text is the first child of the first view group in the help layout.
		String text = ((TextView) ((ViewGroup) help.mostCurrent.layout.getChildAt(0)).getChildAt(0)).getText().toString();
		for (String topic : new String[] {"six strings", "bottom band", "fret", "chord", "Tilt", "Audio:", "Guitar:", "Skins:",
				"Touch mode:", "Help:", "About:", "Full version:"})
			assertTrue(topic, text.contains(topic));
	}
}
