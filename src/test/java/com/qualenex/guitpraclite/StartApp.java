/*
 * Runs the launch path once and prints results instead of asserting them. It prints the screen
 * main opens, the guitar panel's size and position, and whether Back finishes both activities.
 */
package com.qualenex.guitpraclite;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Starts the app under Robolectric as the launcher does, and prints what it shows. */
public class StartApp extends Harness {
	@Test
	public void start() throws Exception {
		ActivityController<main> start = launch();
		System.out.println("opened: main");
		ActivityController<Activity> neck = open(start);
		System.out.println("opened: " + neck.get().getClass().getSimpleName());
		View panel = guitar.mostCurrent._guitarpanel.getObject();
		System.out.println("guitar panel: " + panel.getWidth() + "x" + panel.getHeight() + " at " + panel.getLeft() + "," + panel.getTop()
				+ " on a screen of " + guitar.mostCurrent.layout.getWidth() + "x" + guitar.mostCurrent.layout.getHeight());
		back(neck, start);
		System.out.println("after Back: guitar finishing " + neck.get().isFinishing() + ", main finishing " + start.get().isFinishing());
	}
}
