// Stand-in for the B4A runtime's Gestures library: raises <name>(view, pointerId, action, x, y) for
// each touch event on a view, and answers for all the pointers of that event.
package anywheresoftware.b4a.agraham.gestures;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Gestures {
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
	private MotionEvent event;

	public void SetOnTouchListener(final BA ba, View view, String subName) {
		final String sub = subName.toLowerCase(BA.cul);
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				event = e;
				int i = e.getActionIndex();
				return Boolean.TRUE.equals(ba.raiseEvent(v, sub, v, e.getPointerId(i), e.getActionMasked(), e.getX(i), e.getY(i)));
			}
		});
	}

	public int GetPointerCount() {
		return event.getPointerCount();
	}

	public int GetPointerID(int index) {
		return event.getPointerId(index);
	}

	public float GetX(int pointerId) {
		return event.getX(event.findPointerIndex(pointerId));
	}

	public float GetY(int pointerId) {
		return event.getY(event.findPointerIndex(pointerId));
	}
}
