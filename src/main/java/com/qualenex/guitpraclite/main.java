/*
 * Starts the app, loads or creates the settings, and routes to a guitar screen; its statics hold
 * the settings, theme colours and flags that the other modules read and write. _activity_create
 * loads the main layout, reads the settings file or writes the defaults to it, loads the theme and
 * shows the splash bitmap. Each activity_resume either finishes main when _exiting is set or
 * starts the guitar screen that _multitouch selects. initializeProcessGlobals runs five modules'
 * process globals once per process, before any activity_create, because afterFirstLayout calls it
 * first.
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

public class main extends android.app.Activity implements B4AActivity{
	public static main mostCurrent;
	static boolean afterFirstLayout;
    static boolean isFirst = true;
    /**
     * Set once the process globals of all five modules have run. It stays true for the life of the
     * process.
     */
    static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static Class<?> getObject() {
		return main.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			// Created with the application context on the first creation only, so later instances
			// of main reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "com.qualenex.guitpraclite", "main");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);

		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                // Finishes a paused main that was left behind, so a new onCreate keeps a single
                // main alive.
                Common.Log("Killing previous instance (main).");
				p.finish();
			}
		}
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        BA.handler.postDelayed(wl, 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// Retries every 5 ms until the layout has been measured.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "com.qualenex.guitpraclite", "main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;

        // isFirst is still true here on the first creation, which is the value passed to
        // activity_create.
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Another main may have taken over while activity_create ran. In that case that instance
		// raises its own resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
		// true or a null result ends key handling. false lets Back finish main.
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
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // Raised while mostCurrent still refers to this instance. isFinishing is true when main is
        // being closed rather than covered by another screen.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that may come back is remembered, so the next onCreate can finish it.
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
        // Posting defers the resume event until after onResume, and this path is skipped until
        // afterFirstLayout has built activityBA.
        if (activityBA != null) {
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Drops the event if main paused again, or a different main became current, before the
			// post ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		// Raises globals by name, which reaches _globals below.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// Menu clicks reach the event named after the item plus _click, with the title as
			// sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
    }


public anywheresoftware.b4a.keywords.Common __c = null;
public static int _appversion = 0;
public static float _mastervolume = 0f;
public static float _playrate = 0f;
public static float _neckadjust = 0f;
public static float _stringbunch = 0f;
public static float _volumepan = 0f;
public static float _leftvolume = 0f;
public static float _rightvolume = 0f;
public static int _neckposition = 0;
public static int _themeindex = 0;
public static int _guitaraccmode = 0;
public static int _accelspeed = 0;
public static boolean _multitouch = false;
public static boolean _firstrun = false;
public static boolean _warntouchmode = false;
public static boolean _multimodechanged = false;
/**
 * Read on every resume. When it is true main finishes instead of opening a guitar screen, and each
 * creation sets it back to false.
 */
public static boolean _exiting = false;
/**
 * Four entries each, with the colour parts in indices 1 to 3 as noted in _process_globals.
 */
public static int[] _strcol = null;
public static int[] _strhil = null;
public static int[] _circol = null;
public static int[] _cirhil = null;
public static int[] _fretcol = null;
/**
 * Asset file name that _activity_create loads as the splash bitmap, right after
 * filesettings._loadtheme.
 */
public static String _theme_splash = "";
public static String _theme_about = "";
public static String _theme_neck = "";
public anywheresoftware.b4a.objects.ImageViewWrapper _splashimage = null;
public com.qualenex.guitpraclite.guitar _guitar = null;
public com.qualenex.guitpraclite.multitouchguitar _multitouchguitar = null;
public com.qualenex.guitpraclite.filesettings _filesettings = null;
/**
 * Order matters: the layout must be loaded before the splash image is used, and the settings must
 * be in place before the theme is loaded.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// A start in a process that the app ended before must not end at once.
_exiting = anywheresoftware.b4a.keywords.Common.False;
 // The first run writes the settings file with the defaults
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"guitpraclite.ini")) { 
// Reached only when the file exists, so a first run never reads a missing file.
mostCurrent._filesettings._loadsettings(mostCurrent.activityBA);
 }else {
mostCurrent._filesettings._setdefaults(mostCurrent.activityBA);
mostCurrent._filesettings._savesettings(mostCurrent.activityBA);
 };
// Called after the settings on both paths; skinchooser likewise calls it right after changing
// _themeindex.
mostCurrent._filesettings._loadtheme(mostCurrent.activityBA);
mostCurrent._splashimage.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_theme_splash).getObject()));
// FILL stretches the bitmap over the whole image view.
mostCurrent._splashimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
return "";
}
public static String  _activity_resume() throws Exception{
 // Back on a guitar screen ends the app. Otherwise the guitar screen of the touch mode opens, also
 // after the touch mode changed.
if (_exiting) { 
mostCurrent._activity.Finish();
 }else {
// Cleared on every route to a guitar screen.
_multimodechanged = anywheresoftware.b4a.keywords.Common.False;
if (_multitouch) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._multitouchguitar.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._guitar.getObject()));
 };
 };
return "";
}
public static void initializeProcessGlobals() {
    // Every activity's afterFirstLayout reaches this method, so the flag limits the five
    // process-globals calls to the first one.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
		    guitar._process_globals();
		    multitouchguitar._process_globals();
		    about._process_globals();
		    filesettings._process_globals();
		} catch (Exception e) {
			// A checked exception from any module becomes unchecked and stops startup.
			// processGlobalsRun is already true, so a later call does not retry.
			throw new RuntimeException(e);
		}
    }
}
public static String  _globals() throws Exception{
// A new wrapper per creation, which _activity_create fills with the splash bitmap.
mostCurrent._splashimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Runs once per process, before _activity_create reads the settings file, so these values are only
 * starting points that loaded or default settings may replace.
 */
public static String  _process_globals() throws Exception{
// The settings file version that filesettings accepts.
_appversion = (int) (14);
// filesettings._setdefaults leaves these two as they are.
_themeindex = (int) (0);
_warntouchmode = anywheresoftware.b4a.keywords.Common.True;
// Red, green and blue in indices 1 to 3, set by filesettings._loadtheme.
_strcol = new int[(int) (4)];
_strhil = new int[(int) (4)];
_circol = new int[(int) (4)];
_cirhil = new int[(int) (4)];
// Five arrays with the same layout: string, string highlight, circle, circle highlight and fret
// colours.
_fretcol = new int[(int) (4)];
return "";
}
}
