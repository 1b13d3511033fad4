// Stand-in for the B4A runtime: the activity as the modules see it. A touch on it raises
// <name>_touch(action, x, y).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	private final BA ba;

	public ActivityWrapper(BA ba, String name) {
		this.ba = ba;
		setObject((BALayout) ba.vg);
		final String touchEvent = name.toLowerCase(BA.cul) + "_touch";
		getObject().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ba.raiseEvent(getObject(), touchEvent, event.getAction(), event.getX(), event.getY());
				return true;
			}
		});
	}

	/** Inflates res/layout/<name>.xml into the activity and binds each view with a tag to the module's _<tag>. */
	public void LoadLayout(String layoutName, BA ba) throws Exception {
		Context context = ba.context;
		// This stub loads the layout as an Android XML resource found by name. B4A instead loads a
		// designer .bal file from the assets.
		int id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
		LayoutInflater.from(context).inflate(id, getObject(), true);
		bind(getObject(), ba.activity);
	}

	@SuppressWarnings("unchecked")
	private static void bind(View view, Object module) throws Exception {
		if (view.getTag() instanceof String)
			((AbsObjectWrapper<View>) module.getClass().getField("_" + view.getTag()).get(module)).setObject(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				bind(((ViewGroup) view).getChildAt(i), module);
		}
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName));
	}

	public void Finish() {
		ba.activity.finish();
	}
}
