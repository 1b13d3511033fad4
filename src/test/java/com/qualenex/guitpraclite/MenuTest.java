/*
 * Checks the options menu on both guitar screens and the about screen, using the Harness helpers.
 * The first test runs twice, once with single touch saved at index 10 and once with multitouch.
 * Each run taps every item and reads back the activity that item starts. The second test opens the
 * about screen from the single-touch neck and measures its image and version label.
 */
package com.qualenex.guitpraclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The guitar screens' menu, and the about screen. */
public class MenuTest extends Harness {
	@Test
	public void eachMenuItemOpensItsScreenOnBothGuitarScreens() throws Exception {
		// The entries come in pairs: a menu title, then the simple class name of the screen it
		// should start. That is why the loop steps by two.
		String[] items = {"Audio", "soundsettings", "Guitar", "guitarsettings", "Skins", "skinchooser", "Touch mode", "touchmode",
				"Help", "help", "About", "about"};
		for (boolean multitouch : new boolean[] {false, true}) {
			newProcess();
			saveSettings(10, multitouch);
			Activity neck = open(launch()).get();
			for (int i = 0; i < items.length; i += 2) {
				menu(neck, items[i]);
				// getNextStartedActivity takes the oldest started intent off Robolectric's queue,
				// so each tap is matched with the intent it started.
				assertEquals("com.qualenex.guitpraclite." + items[i + 1], shadowOf(neck).getNextStartedActivity().getComponent().getClassName());
			}
			menu(neck, "Full version");
			Intent store = shadowOf(neck).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("http://market.android.com/details?id=com.qualenex.guitarpractice", store.getDataString());
		}
	}

	@Test
	public void aboutShowsTheSkinsImageSquareAndCentredAboveTheVersion() throws Exception {
		ActivityController<Activity> neck = open(launch());
		menu(neck.get(), "About");
		open(neck);
		ImageView image = about.mostCurrent._aboutimage.getObject();
		TextView version = about.mostCurrent._versionlabel.getObject();
		// On the 480 wide screen, 40 + 400 + 40 = 480, so the square image sits in the middle. The
		// label's top of 405 is the image's top of 5 plus its height of 400.
		assertEquals("400x400 at 40,5", image.getWidth() + "x" + image.getHeight() + " at " + image.getLeft() + "," + image.getTop());
		assertEquals(0xff2e7d32, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(405, version.getTop());
		assertTrue(version.getText().toString().startsWith("Version 1.6."));
	}
}
