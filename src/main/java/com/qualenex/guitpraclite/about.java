/*
 * Shows an about screen with a square image above a text label, and relays Android lifecycle, key
 * and menu callbacks to handler methods by event name. The first onCreate builds a process-wide
 * BA. Each onCreate installs a BALayout and then polls through WaitForLayout until the layout has
 * a nonzero width. afterFirstLayout then builds the activity BA, runs the globals initialisers and
 * raises activity_create and then activity_resume, which reach the static _activity_* methods
 * below. The static mostCurrent holds the live instance, and the static handlers reach their views
 * through it, so it must be set before they run.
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

public class about extends android.app.Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; the posted runnables compare against
	 * it, so null means no instance is in the foreground.
	 */
	public static about mostCurrent;
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create has been raised; it selects the processBA
     * creation branch and is passed to _activity_create as its argument.
     */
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
     * Weak reference to an instance that paused without finishing; a later non-first onCreate
     * finishes that instance if it is still alive and is not this one.
     */
    public static WeakReference<Activity> previousOne;
    public static Class<?> getObject() {
		return about.class;
	}
	/**
	 * Cached subExists result; null means not looked up yet, so the lookup runs at most once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// processBA is built from the application context only on the first creation; later
		// creations reuse it.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.qualenex.guitpraclite", "about");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (about).");
				p.finish();
			}
		}
		// Android requires requestFeature before setContentView, so this call must stay ahead of
		// it.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);	
		mostCurrent = this; 
        // Cleared so that no event targets the old activity BA until afterFirstLayout assigns the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Width is zero until Android has measured the layout, so setup is deferred and polled
        // every 5 ms.
        BA.handler.postDelayed(wl, 5);

	}
	// Polls until the layout has been measured, then finishes the activity setup.
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params as fixed values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before afterFirstLayout runs, so any run of this runnable still queued returns
			// at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "com.qualenex.guitpraclite", "about");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (about) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create paused or replaced this instance, mostCurrent no longer points here
		// and the resume event is skipped; onResume later posts it through ResumeMessage.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (about) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called by reflection on API 11 and later so the options menu is rebuilt from
				// menuItems.
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items are collected here and turned into platform menu items only when onCreateOptionsMenu
	 * runs.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false shows no menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
				    // Reflection avoids a compile-time dependency on API 11.
				    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The listener raises the lowercased event name plus "_click"; for example, event name
			// "Mnu" raises "mnu_click".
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
		// A null or true result consumes the key. _activity_keypress below always returns false,
		// so Back reaches finish() here and other keys go to the superclass.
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
		// Only replaces the stored intent; no event is raised.
		this.setIntent(intent);
    }
	@Override 
	public void onPause() {
		super.onPause();
		// _activity stays null until afterFirstLayout has run, so a pause before the first layout
		// raises no event.
		if (_activity == null)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (about) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a pause that is not finishing records this instance for the next onCreate to
        // finish.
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
        if (activityBA != null) { //will skip on first activity create
            // Resume is posted instead of raised directly; run() drops it if another pause or
            // instance intervened.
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
			// A stale message is dropped when the activity paused, or was replaced, before the
			// handler ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (about) Resume **");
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
			// The menu item's title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
    }
	
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _aboutimage = null;
public anywheresoftware.b4a.objects.LabelWrapper _versionlabel = null;
public com.qualenex.guitpraclite.main _main = null;
public com.qualenex.guitpraclite.guitar _guitar = null;
public com.qualenex.guitpraclite.guitarsettings _guitarsettings = null;
public com.qualenex.guitpraclite.settings _settings = null;
public com.qualenex.guitpraclite.soundsettings _soundsettings = null;
public com.qualenex.guitpraclite.filesettings _filesettings = null;
public com.qualenex.guitpraclite.skinchooser _skinchooser = null;
public com.qualenex.guitpraclite.multitouchguitar _multitouchguitar = null;
public com.qualenex.guitpraclite.touchmode _touchmode = null;
public com.qualenex.guitpraclite.help _help = null;
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("about",mostCurrent.activityBA);
 // Square image, at most half the activity height, centred at the top
if (mostCurrent._activity.getWidth()<(mostCurrent._activity.getHeight()/(double)2)) { 
mostCurrent._aboutimage.setWidth(mostCurrent._activity.getWidth());
 }else {
// For a 480 by 800 activity, 480 is not below 400, so the width becomes 400. The left edge is
// (480-400)/2 = 40 and the height is 400.
mostCurrent._aboutimage.setWidth((int) (mostCurrent._activity.getHeight()/(double)2));
 };
mostCurrent._aboutimage.setTop((int) (5));
mostCurrent._aboutimage.setLeft((int) ((mostCurrent._activity.getWidth()-mostCurrent._aboutimage.getWidth())/(double)2));
mostCurrent._aboutimage.setHeight(mostCurrent._aboutimage.getWidth());
 // Version label fills the space below the image
mostCurrent._versionlabel.setTop(mostCurrent._aboutimage.getTop()+mostCurrent._aboutimage.getHeight());
// The label takes the remaining height: in the 480 by 800 example the image bottom is 5+400 = 405,
// so the height is 395.
mostCurrent._versionlabel.setHeight((int) (mostCurrent._activity.getHeight()-(mostCurrent._aboutimage.getTop()+mostCurrent._aboutimage.getHeight())));
mostCurrent._versionlabel.setLeft((int) (10));
// 10 pixel margins on each side: 480-20 = 460 wide in the example.
mostCurrent._versionlabel.setWidth((int) (mostCurrent._activity.getWidth()-20));
mostCurrent._versionlabel.setText("Version 1.6. Copyright 2011-2012 J Doe (www.maker.example). Glitch skin copyright 2011 R Roe (www.skinartist.example).");
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back finishes the activity here; the false result makes onKeyDown treat the key as unconsumed.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The image is reloaded on each resume from the asset path in main._theme_about, which _loadtheme
// sets per theme, so a theme change shows up on return.
mostCurrent._aboutimage.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._main._theme_about).getObject()));
mostCurrent._aboutimage.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
return "";
}
public static void initializeProcessGlobals() {
    main.initializeProcessGlobals();
}
public static String  _globals() throws Exception{
// New wrappers are created on each creation, before activity_create runs, because afterFirstLayout
// calls initializeGlobals first.
mostCurrent._aboutimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._versionlabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
