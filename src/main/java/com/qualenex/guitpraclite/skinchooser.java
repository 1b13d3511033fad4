/*
 * Lets the user pick a skin from a spinner and applies the choice when the screen pauses. After
 * the BALayout wait, afterFirstLayout raises globals, which creates the spinner wrapper, and then
 * activity_create, which loads the skinchooser layout and selects main's current theme index.
 * _activity_pause stores the selection in main, reloads the theme from it and saves the settings,
 * so the other screens get the new skin through main's statics. onPause raises that event before
 * mostCurrent is cleared, because the event reads the spinner through mostCurrent.
 */
package com.qualenex.guitpraclite;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class skinchooser extends android.app.Activity implements B4AActivity{
	/**
	 * Cleared in onPause only after activity_pause has run, which keeps _activity_pause able to
	 * reach the spinner.
	 */
	public static skinchooser mostCurrent;
	static boolean afterFirstLayout;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    /**
     * Set when this screen pauses without finishing, so a new onCreate can finish the old
     * instance.
     */
    public static WeakReference<Activity> previousOne;
    public static Class<?> getObject() {
		return skinchooser.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// Made once per process from the application context, so it is not tied to any one
			// instance of the screen.
			processBA = new BA(this.getApplicationContext(), null, null, "com.qualenex.guitpraclite", "skinchooser");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);

		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes the remembered skin chooser unless it is this very instance.
			if (p != null && p != this) {
                Common.Log("Killing previous instance (skinchooser).");
				p.finish();
			}
		}
		// Has to come before setContentView, or Android rejects the request.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Event setup waits until the layout has a measured size, checked first after 5 ms.
        BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the params at the measured width and height, so later layout passes keep that
			// size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Wrappers and globals are created before activity_create, so _activity_create can use
	 * _skinspinner.
	 */
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "com.qualenex.guitpraclite", "skinchooser");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;

        Common.Log("** Activity (skinchooser) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Turned false after the first creation, so later onCreate calls reuse processBA.
		isFirst = false;
		// Skips the resume step if a newer instance became current during activity_create.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (skinchooser) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection keeps the call working below API level 11, where the method is absent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
				    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lowercasing with BA.cul means an event name of Apply raises apply_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
@Override
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
		// A handler that returns nothing counts as handled; only false lets Back finish the
		// screen.
		if (res == null || res == true) {
            return true;
        }
		else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

	}
    return super.onKeyDown(keyCode, event);
}
@Override
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
            return true;

	}
	return super.onKeyUp(keyCode, event);
}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
    }
	@Override
	public void onPause() {
		super.onPause();
		// Before afterFirstLayout there is no wrapper, so a pause that early raises no event and
		// saves nothing.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (skinchooser) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing reports whether Back or finish closed the screen, but the theme is applied
        // and saved in both cases.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when the screen may come back, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Before the first layout, afterFirstLayout raises the resume event itself, so nothing is
        // posted here.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
	}
    /**
     * Posts activity_resume only while its instance is still mostCurrent, and the weak reference
     * does not keep a finished screen alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (skinchooser) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Clicks raise the lowercased event name plus _click, with the item title as sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
    }


public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _skinspinner = null;
public com.qualenex.guitpraclite.main _main = null;
public com.qualenex.guitpraclite.filesettings _filesettings = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("skinchooser",mostCurrent.activityBA);
 // The skins are listed in theme index order
mostCurrent._skinspinner.setSelectedIndex(mostCurrent._main._themeindex);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._main._themeindex = mostCurrent._skinspinner.getSelectedIndex();
// Loads the theme for the new index before saving, so main's theme values match the saved index.
mostCurrent._filesettings._loadtheme(mostCurrent.activityBA);
mostCurrent._filesettings._savesettings(mostCurrent.activityBA);
return "";
}
public static void initializeProcessGlobals() {
    main.initializeProcessGlobals();
}
public static String  _globals() throws Exception{
// A fresh wrapper is created for each instance, before _activity_create selects the current theme
// in it.
mostCurrent._skinspinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
return "";
}
}
