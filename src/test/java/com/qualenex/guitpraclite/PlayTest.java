/*
 * Touches the neck at chosen points and checks two results. The first is the last call
 * RecordingSoundPool recorded, written as sound id, left and right volume, and rate. The second is
 * the colour of a string's line on the guitar canvas, red while the string sounds and grey once
 * cleared. The idle calls let time run on, so the string can be seen to fall back to grey.
 */
package com.qualenex.guitpraclite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Playing the single-touch and the multitouch neck (480x800, default settings). */
public class PlayTest extends Harness {
	// Default string bunching 3 on a 480 wide neck puts the strings at x 33, 116, 198, 281, 363, 446;
	// the five bands are 160 high, the bottom one open.
	static final int RED = Color.rgb(255, 0, 0), GREY = Color.rgb(150, 150, 150);

	@Test
	public void singleTouchPlaysTheNoteUnderTheFingerOnce() throws Exception {
		Activity neck = open(launch()).get();
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 116, 80));
		// y 80 lies in the top band (0 to 160) and y 700 in the open bottom band (640 to 800). On
		// the same string these give sound 7 and then sound 6.
		assertEquals("string 2, top band", "play 7 0.64 0.64 1.00", lastSound());
		assertEquals(RED, lineColourAt(guitar.mostCurrent._guitarcanvas.canvas, 116.28f));
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 100));
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 700));
		assertEquals("string 2, open", "play 6 0.64 0.64 1.00", lastSound());
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 710));
		// A move that stays in the same band on the same string plucks nothing more, so the count
		// stays at two. A lift followed by a new touch at the same point counts again.
		assertEquals(2, RecordingSoundPool.calls.size());
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 120, 710));
		neck.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 120, 710));
		assertEquals(3, RecordingSoundPool.calls.size());

		idle(900);
		// The string is still red at 900 ms and grey by 1200 ms, so it is cleared somewhere
		// between the two.
		assertEquals(RED, lineColourAt(guitar.mostCurrent._guitarcanvas.canvas, 116.28f));
		idle(300);
		assertEquals("cleared a second after the pluck", GREY, lineColourAt(guitar.mostCurrent._guitarcanvas.canvas, 116.28f));
	}

	@Test
	public void multitouchPlucksOpenBandsAndFretsWithOtherFingers() throws Exception {
		saveSettings(10, true);
		ActivityController<Activity> neck = open(launch());
		assertEquals(multitouchguitar.class, neck.get().getClass());
		android.view.View panel = multitouchguitar.mostCurrent._guitarpanel.getObject();

		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 116, 400));
		// y 400 lies in the third band from the top (320 to 480), which only frets.
		assertNull("a fretted finger alone plucks nothing", lastSound());
		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 116, 400, 116, 720));
		assertEquals("string 2 open, raised to its third band from the top", "play 9 0.64 0.64 1.00", lastSound());
		assertEquals(RED, lineColourAt(multitouchguitar.mostCurrent._guitarcanvas.canvas, 116.28f));
		// String 1 at x 33 stays grey, because only the plucked string lights.
		assertEquals(GREY, lineColourAt(multitouchguitar.mostCurrent._guitarcanvas.canvas, 33.8f));
		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 116, 720));

		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 33, 720));
		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 33, 720, 198, 720));
		// calls keeps every sound made in this test. It holds the earlier 9, then string 1 open
		// (sound 1) from the first finger's down, then string 3 open (sound 11) from the second
		// finger at x 198.
		assertEquals("[play 9 0.64 0.64 1.00, play 1 0.64 0.64 1.00, play 11 0.64 0.64 1.00]", RecordingSoundPool.calls.toString());
		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 33, 720));
		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 33, 720));
		assertEquals("plucks again after the lift", "play 1 0.64 0.64 1.00", lastSound());
		// The lift and a fresh down at the same point plucked again, which makes four sounds in
		// all.
		assertEquals(4, RecordingSoundPool.calls.size());

		panel.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 33, 720));
		// Lifting the finger leaves the line red; it turns grey only once time has run on.
		assertEquals(RED, lineColourAt(multitouchguitar.mostCurrent._guitarcanvas.canvas, 33.8f));
		idle(1200);
		assertEquals(GREY, lineColourAt(multitouchguitar.mostCurrent._guitarcanvas.canvas, 33.8f));
	}
}
