/*
 * Runs a touch-driven six-string guitar screen: it draws a neck split into five zones across the
 * full panel height, maps each finger to a note from 1 to 30, and plays a preloaded sample when a
 * string newly gets a touch on its open note. Tilt from the accelerometer can change the volume,
 * the pan or the rate of the latest note. onCreate waits for the first layout, then
 * afterFirstLayout raises the globals, activity_create and activity_resume events, which reach the
 * static underscore methods below. Those methods share state through static fields: _setdims fills
 * the geometry, _drawguitar fills _stringpos, _getnote reads both, and _guitar_gesture,
 * _drawstringhighlight and the timer share _strings, _laststrings and _lastplucktime.
 */
package com.qualenex.guitpraclite;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.audio.SoundPoolWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

/**
 * Activity shell that forwards lifecycle, key and menu callbacks as named events to the process
 * BA, which calls the static handlers of this class.
 */
public class multitouchguitar extends Activity implements B4AActivity{
	/**
	 * Current visible instance, set in onCreate and onResume and cleared in onPause; every static
	 * handler reaches views and settings through it.
	 */
	public static multitouchguitar mostCurrent;
	/**
	 * Set once the first layout has been measured, so that a WaitForLayout runnable that is still
	 * posted returns without repeating setup.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in the process; it decides
	 * whether processBA is built and whether _activity_create loads the sounds.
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
     * Instance left behind by a pause that was not a finish; the next onCreate finishes it if it
     * is another object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

public static Phone.PhoneSensors _accelerometer = null;
public static SoundPoolWrapper _sp = null;
/**
 * Sample ids indexed by note number 1..30; index 0 is never filled.
 */
public static int[] _soundids = null;
/**
 * When true, _activity_resume recomputes the panel size and position before drawing.
 */
public static boolean _redraw = false;
public static Timer _plucktimer = null;
public static float _necklength = 0f;
public static float _fretlength = 0f;
public static float _neckwidth = 0f;
public static float _stringspacing = 0f;
public static float _hw = 0f;
public static float _sideoff = 0f;
/**
 * Pixel x of each string, indexed 1..6, written by _drawguitar and read by _getnote for hit
 * testing.
 */
public static int[] _stringpos = null;
/**
 * Output of _getnote; 999 means the touch was not on any string and zone.
 */
public static int _note = 0;
/**
 * Stream id of the most recent note; -999 after a resume means nothing has played yet, and the
 * tilt handler then does nothing.
 */
public static int _playingnote = 0;
/**
 * Integer tilt on the x axis, clamped to -10..10 by the sensor handler.
 */
public static int _ax = 0;
/**
 * Strings held on their open note in the current gesture, indexed 1..6; _laststrings keeps the
 * previous gesture so that only new holds pluck.
 */
public static boolean[] _strings = null;
public static boolean[] _laststrings = null;
/**
 * Time of the last pluck; the timer repaints the strings once more than a second has passed since
 * it.
 */
public static long _lastplucktime = 0L;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _guitarpanel = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _guitarcanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _neckimage = null;
public anywheresoftware.b4a.agraham.gestures.Gestures _gestures = null;
public com.qualenex.guitpraclite.main _main = null;
public com.qualenex.guitpraclite.guitar _guitar = null;
public com.qualenex.guitpraclite.about _about = null;
public com.qualenex.guitpraclite.guitarsettings _guitarsettings = null;
public com.qualenex.guitpraclite.settings _settings = null;
public com.qualenex.guitpraclite.soundsettings _soundsettings = null;
public com.qualenex.guitpraclite.filesettings _filesettings = null;
public com.qualenex.guitpraclite.skinchooser _skinchooser = null;
public com.qualenex.guitpraclite.touchmode _touchmode = null;
public com.qualenex.guitpraclite.help _help = null;

@Override
 public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The first creation in a process builds the shared BA and loads the handler table; a
		// later creation instead finishes a stale paused instance, if there is one.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.qualenex.guitpraclite", "multitouchguitar");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				Common.Log("Killing previous instance (multitouchguitar).");
				p.finish();
			}
		}
		// Must be requested before setContentView, otherwise the window throws.
		getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
		mostCurrent = this;
		// Cleared until afterFirstLayout stores a weak reference to the new activity BA, so
		// nothing uses the BA of a former instance in between.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// Views have no size yet, so setup is deferred to a runnable that polls every 5 ms.
		BA.handler.postDelayed(new WaitForLayout(), 5);

}
		/**
		 * Polls until the layout has a nonzero width, pins the layout params to the measured size,
		 * then runs afterFirstLayout once.
		 */
		private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params at the measured pixels, so later layouts keep that width and
			// height.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Finishes creation once sizes are known; the order matters, since the globals event must run
	 * before activity_create and activity_resume, which write _laststrings and the panel fields
	 * that _globals creates.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.qualenex.guitpraclite", "multitouchguitar");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // This delegates only to main, so main's process globals are set up before any handler
        // reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (multitouchguitar) Create, isFirst = " + isFirst + " **");
        // Calls _activity_create with isFirst; sounds are loaded only when it is true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// A handler run during create may have made another instance current; resuming then would
		// raise events on the wrong screen.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (multitouchguitar) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and higher the menu items added during create would not show until the menu is
        // rebuilt; reflection lets the call compile and load on levels without the method.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
        
    }
    /**
     * Collects items from AddMenuItem calls; the list is created on first use and read when the
     * options menu is built.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
		            // This is also reflective and version-gated.
		            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The lowercased event name gets "_click" added on click, so "menuaudio" reaches
			// _menuaudio_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {			
			// The item title is passed as the sender of the event.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class itself; the menu handlers pass the getObject() values of other screens to
     * StartActivity in the same way.
     */
    public static Class<?> getObject() {
		return multitouchguitar.class;
	}
    /**
     * Whether the keypress and keyup handlers exist is looked up once, on the first key event, and
     * cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// A null or true result consumes the key; false lets Back finish the screen and sends
			// other keys to the base class. _activity_keypress always returns false, so Back ends
			// up calling finish() here after the handler's own Finish.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// Same rule as key down, except that false never finishes the screen.
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
		// Stores the new intent so later getIntent calls see it instead of the launching one.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null while the first layout is still pending; no pause event is raised
        // then, because create never ran.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (multitouchguitar) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		// The finishing flag is passed as UserClosed; _activity_pause stops the sensor and the
		// timer.
		processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any ResumeMessage still queued for this instance return
        // without doing anything.
        mostCurrent = null;
		// A screen that is only paused is remembered, so a fresh instance can finish it.
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
		Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	// Posted rather than run inline, so the resume event runs after the current callback,
        	// and only if this instance is still current.
        	BA.handler.post(rm);
        }
	}
/**
 * Holds the activity weakly, so a queued message does not keep a dead screen alive.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			// Skips the event when the activity has paused again or been replaced before the
			// message runs.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (multitouchguitar) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
		 // Results of activities started elsewhere are passed to the process BA to dispatch.
		 processBA.onActivityResult(requestCode, resultCode, data);
	 }
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and rebuilds the per-screen fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
             main.initializeProcessGlobals();
    }

/**
 * Applies tilt to the stream that last played: mode 0 ignores it, mode 1 scales both channels by
 * (1-|ax|/10), mode 2 sets the rate to playrate-ax/20, and mode 3 turns down only one side. With
 * ax=5, mode 1 halves the volume; with ax=-10, mode 2 raises the rate by 0.5.
 */
public static String  _accelerometer_sensorchanged(float[] _values) throws Exception{
// The x reading is truncated toward zero before clamping, so 9.8 becomes 9 and -12.3 becomes -10.
_ax = (int) (_values[(int) (0)]);
if (_ax>10) { 
_ax = (int) (10);};
if (_ax<-10) { 
_ax = (int) (-10);};
if (_playingnote!=-999) { 
switch (BA.switchObjectToInt(mostCurrent._main._guitaraccmode,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
 break; }
case 1: {
_sp.SetVolume(_playingnote,(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume*(1-Common.Abs(_ax)/(double)10)),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume*(1-Common.Abs(_ax)/(double)10)));
 break; }
case 2: {
_sp.SetRate(_playingnote,(float) (mostCurrent._main._playrate-_ax/(double)20));
 break; }
case 3: {
// In mode 3 a positive tilt turns down the left channel and any other tilt the right, so ax=4
// leaves the left at 60 percent and ax=0 changes nothing.
if (_ax>0) { 
_sp.SetVolume(_playingnote,(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume*(1-Common.Abs(_ax)/(double)10)),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume));
 }else {
_sp.SetVolume(_playingnote,(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume*(1-Common.Abs(_ax)/(double)10)));
 };
 break; }
}
;
 };
return "";
}
/**
 * Loads the samples once per process, loads the layout and menu, starts the 100 ms pluck timer and
 * places the guitar panel by the neck position setting.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The pool is created with a limit of 4 streams, and files g1..g30 go into slots 1..30, matching
// the note numbers from _getnote.
_sp.Initialize((int) (4));
_soundids[(int) (1)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g1.ogg");
_soundids[(int) (2)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g2.ogg");
_soundids[(int) (3)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g3.ogg");
_soundids[(int) (4)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g4.ogg");
_soundids[(int) (5)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g5.ogg");
_soundids[(int) (6)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g6.ogg");
_soundids[(int) (7)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g7.ogg");
_soundids[(int) (8)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g8.ogg");
_soundids[(int) (9)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g9.ogg");
_soundids[(int) (10)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g10.ogg");
_soundids[(int) (11)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g11.ogg");
_soundids[(int) (12)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g12.ogg");
_soundids[(int) (13)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g13.ogg");
_soundids[(int) (14)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g14.ogg");
_soundids[(int) (15)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g15.ogg");
_soundids[(int) (16)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g16.ogg");
_soundids[(int) (17)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g17.ogg");
_soundids[(int) (18)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g18.ogg");
_soundids[(int) (19)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g19.ogg");
_soundids[(int) (20)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g20.ogg");
_soundids[(int) (21)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g21.ogg");
_soundids[(int) (22)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g22.ogg");
_soundids[(int) (23)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g23.ogg");
_soundids[(int) (24)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g24.ogg");
_soundids[(int) (25)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g25.ogg");
_soundids[(int) (26)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g26.ogg");
_soundids[(int) (27)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g27.ogg");
_soundids[(int) (28)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g28.ogg");
_soundids[(int) (29)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g29.ogg");
_soundids[(int) (30)] = _sp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sixsounds/g30.ogg");
 };
mostCurrent._activity.LoadLayout("guitar",mostCurrent.activityBA);
// Each event name here is matched by a _<name>_click handler below, through the menu click
// listener.
mostCurrent._activity.AddMenuItem("Audio","menuaudio");
mostCurrent._activity.AddMenuItem("Guitar","menusettings");
mostCurrent._activity.AddMenuItem("Skins","menuskins");
mostCurrent._activity.AddMenuItem("Touch mode","touchmode");
mostCurrent._activity.AddMenuItem("Help","menuhelp");
mostCurrent._activity.AddMenuItem("About","menuabout");
mostCurrent._activity.AddMenuItem("Full version","menufullversion");
_plucktimer.Initialize(processBA,"plucktimer",(long) (100));
_plucktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_redraw = anywheresoftware.b4a.keywords.Common.False;
// The neck width is a fraction of the screen; with a 480 px screen and neckadjust 0.5 it is 240
// px.
_neckwidth = (float) (mostCurrent._activity.getWidth()*mostCurrent._main._neckadjust);
mostCurrent._guitarpanel.setTop((int) (0));
mostCurrent._guitarpanel.setHeight(mostCurrent._activity.getHeight());
mostCurrent._guitarpanel.setWidth((int) (_neckwidth));
// Positions 0 and 1 put the neck at the left, 2 centers it ((480-240)/2 = 120), and 3 and 4 put it
// against the right edge (480-240 = 240); any other value keeps the left given by the layout.
if (mostCurrent._main._neckposition==0) { 
mostCurrent._guitarpanel.setLeft((int) (0));
 }else if(mostCurrent._main._neckposition==1) { 
mostCurrent._guitarpanel.setLeft((int) (0));
 };
if (mostCurrent._main._neckposition==2) { 
mostCurrent._guitarpanel.setLeft((int) ((mostCurrent._activity.getWidth()-_neckwidth)/(double)2));
 };
if (mostCurrent._main._neckposition==3) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));
 }else if(mostCurrent._main._neckposition==4) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));
 };
mostCurrent._guitarcanvas.Initialize((android.view.View)(mostCurrent._guitarpanel.getObject()));
// Touches on the panel raise guitar_gesture, which reaches _guitar_gesture with the pointer id,
// action and coordinates.
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(mostCurrent._guitarpanel.getObject()),"guitar_gesture");
if (mostCurrent._main._warntouchmode==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Multitouch mode",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back sets main's exiting flag before closing the screen.
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
mostCurrent._main._exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return anywheresoftware.b4a.keywords.Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Matches _activity_resume, which starts the sensor only when the tilt mode is nonzero.
if (mostCurrent._main._guitaraccmode!=0) { 
_accelerometer.StopListening(processBA);
 };
_plucktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _activity_resume() throws Exception{
// When main's multimode flag is set, the screen closes on resume.
if (mostCurrent._main._multimodechanged==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._activity.Finish();};
mostCurrent._filesettings._setvolumes(mostCurrent.activityBA);
// Tilt starts again at zero, so a new note is not changed by a stale reading before the next
// sensor event.
_ax = (int) (0);
if (mostCurrent._main._guitaraccmode!=0) { 
_accelerometer.Initialize2(_accelerometer.TYPE_ACCELEROMETER,mostCurrent._main._accelspeed);
// Sensor events use the prefix "Accelerometer" and so reach _accelerometer_sensorchanged.
_accelerometer.StartListening(processBA,"Accelerometer");
 };
_plucktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Same panel placement as in _activity_create, repeated only when _redraw asks for it.
if (_redraw==anywheresoftware.b4a.keywords.Common.True) { 
_neckwidth = (float) (mostCurrent._activity.getWidth()*mostCurrent._main._neckadjust);
mostCurrent._guitarpanel.setTop((int) (0));
mostCurrent._guitarpanel.setHeight(mostCurrent._activity.getHeight());
mostCurrent._guitarpanel.setWidth((int) (_neckwidth));
if (mostCurrent._main._neckposition==0) { 
mostCurrent._guitarpanel.setLeft((int) (0));
 }else if(mostCurrent._main._neckposition==1) { 
mostCurrent._guitarpanel.setLeft((int) (0));
 };
if (mostCurrent._main._neckposition==2) { 
mostCurrent._guitarpanel.setLeft((int) ((mostCurrent._activity.getWidth()-_neckwidth)/(double)2));
 };
if (mostCurrent._main._neckposition==3) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));
 }else if(mostCurrent._main._neckposition==4) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));
 };
mostCurrent._guitarcanvas.Initialize((android.view.View)(mostCurrent._guitarpanel.getObject()));
 };
// The neck bitmap is loaded from assets on every resume, so a theme chosen on another screen takes
// effect.
mostCurrent._neckimage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._main._theme_neck);
_playingnote = (int) (-999);
// _setdims must run before _drawguitar, which draws with the dimensions it sets.
_setdims();
_drawguitar();
{
final int step133 = 1;
final int limit133 = (int) (6);
// Clearing the previous holds lets the first touch after a resume pluck even if a string was held
// at pause.
for (int _string = (int) (1) ; (step133 > 0 && _string <= limit133) || (step133 < 0 && _string >= limit133); _string = ((int)(0 + _string + step133)) ) {
_laststrings[_string] = anywheresoftware.b4a.keywords.Common.False;
 }
};
_lastplucktime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
return "";
}
/**
 * Paints the whole neck: black background, neck bitmap, center marker, six fret bars and six
 * shaded strings; it records each string's x in _stringpos but does not invalidate the panel.
 */
public static String  _drawguitar() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r = null;
_r = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._guitarcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
// The bitmap fills the full width and five zone lengths, which is the panel height set in
// _setdims.
_r.Initialize((int) (0),(int) (0),(int) (_neckwidth),(int) (_fretlength*5));
mostCurrent._guitarcanvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._neckimage.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_r.getObject()));
// A filled circle and then a 2 px outline mark the middle of the third zone (2.5 zone lengths
// down), with a radius of a quarter of the string spacing.
mostCurrent._guitarcanvas.DrawCircle((float) (_neckwidth/(double)2),(float) (_fretlength*2.5),(float) (_stringspacing/(double)4),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._circol[(int) (1)],mostCurrent._main._circol[(int) (2)],mostCurrent._main._circol[(int) (3)]),anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._guitarcanvas.DrawCircle((float) (_neckwidth/(double)2),(float) (_fretlength*2.5),(float) (_stringspacing/(double)4),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._cirhil[(int) (1)],mostCurrent._main._cirhil[(int) (2)],mostCurrent._main._cirhil[(int) (3)]),anywheresoftware.b4a.keywords.Common.False,(float) (2));
{
final int step147 = 1;
final int limit147 = (int) (5);
for (int _fret = (int) (0) ; (step147 > 0 && _fret <= limit147) || (step147 < 0 && _fret >= limit147); _fret = ((int)(0 + _fret + step147)) ) {
// Each bar is 4 px tall and centered on a zone boundary, so bar 0 is half off the top and bar 5
// sits at the bottom edge.
_r.Initialize((int) (0),(int) (_fret*_fretlength-2),(int) (_neckwidth),(int) (_fret*_fretlength+2));
mostCurrent._guitarcanvas.DrawRect((android.graphics.Rect)(_r.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._fretcol[(int) (1)],mostCurrent._main._fretcol[(int) (2)],mostCurrent._main._fretcol[(int) (3)]),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 }
};
{
final int step150 = 1;
final int limit150 = (int) (5);
for (int _string = (int) (0) ; (step150 > 0 && _string <= limit150) || (step150 < 0 && _string >= limit150); _string = ((int)(0 + _string + step150)) ) {
// With sideoff 15 and spacing 44, the strings sit at x = 15, 59, 103, 147, 191 and 235.
_stringpos[_string+1] = (int) (_string*_stringspacing+_sideoff);
// Each string is three 1 px lines: the full color in the center, with 60 percent copies on either
// side for shading; a channel value of 200 gives 120 at the sides.
mostCurrent._guitarcanvas.DrawLine((float) (_string*_stringspacing+_sideoff-1),(float) (0),(float) (_string*_stringspacing+_sideoff-1),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_string*_stringspacing+_sideoff),(float) (0),(float) (_string*_stringspacing+_sideoff),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strcol[(int) (1)],mostCurrent._main._strcol[(int) (2)],mostCurrent._main._strcol[(int) (3)]),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_string*_stringspacing+_sideoff+1),(float) (0),(float) (_string*_stringspacing+_sideoff+1),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),(float) (1));
 }
};
return "";
}
/**
 * Repaints only the six strings over the neck, in the highlight color for strings held in _strings
 * and in the normal color otherwise; the bitmap and fret bars are left as they are.
 */
public static String  _drawstringhighlight() throws Exception{
int _string = 0;
float _stringx = 0f;
float _overallpanelheight = 0f;
_overallpanelheight = (float) (mostCurrent._guitarpanel.getHeight());
{
final int step3 = 1;
final int limit3 = (int) (6);
for (_string = (int) (1) ; (step3 > 0 && _string <= limit3) || (step3 < 0 && _string >= limit3); _string = ((int)(0 + _string + step3)) ) {
_stringx = (float) ((_string-1)*_stringspacing+_sideoff);
if (_strings[_string]==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._guitarcanvas.DrawLine((float) (_stringx-1),(float) (0),(float) (_stringx-1),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_stringx),(float) (0),(float) (_stringx),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strcol[(int) (1)],mostCurrent._main._strcol[(int) (2)],mostCurrent._main._strcol[(int) (3)]),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_stringx+1),(float) (0),(float) (_stringx+1),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),(float) (1));
 }else {
mostCurrent._guitarcanvas.DrawLine((float) (_stringx-1),(float) (0),(float) (_stringx-1),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strhil[(int) (1)]*0.6),(int) (mostCurrent._main._strhil[(int) (2)]*0.6),(int) (mostCurrent._main._strhil[(int) (3)]*0.6)),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_stringx),(float) (0),(float) (_stringx),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strhil[(int) (1)],mostCurrent._main._strhil[(int) (2)],mostCurrent._main._strhil[(int) (3)]),(float) (1));
mostCurrent._guitarcanvas.DrawLine((float) (_stringx+1),(float) (0),(float) (_stringx+1),_overallpanelheight,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strhil[(int) (1)]*0.6),(int) (mostCurrent._main._strhil[(int) (2)]*0.6),(int) (mostCurrent._main._strhil[(int) (3)]*0.6)),(float) (1));
 };
 }
};
// The canvas draws on the panel, so the panel must be invalidated for the change to show.
mostCurrent._guitarpanel.Invalidate();
return "";
}
/**
 * Hit-tests one point and leaves the result in _note rather than returning it; the return value is
 * always empty.
 */
public static String  _getnote(float _touchx,float _touchy) throws Exception{
int _tapstring = 0;
int _tapfret = 0;
int _string = 0;
int _fret = 0;
_note = (int) (999);
_tapstring = (int) (-1);
_tapfret = (int) (-1);
{
final int step8 = 1;
final int limit8 = (int) (5);
for (_string = (int) (0) ; (step8 > 0 && _string <= limit8) || (step8 < 0 && _string >= limit8); _string = ((int)(0 + _string + step8)) ) {
if ((int) (anywheresoftware.b4a.keywords.Common.Abs(_touchx-_stringpos[_string+1]))<_hw) { 
_tapstring = (int) (_string+1);
 };
 }
};
{
final int step12 = 1;
final int limit12 = (int) (4);
for (_fret = (int) (0) ; (step12 > 0 && _fret <= limit12) || (step12 < 0 && _fret >= limit12); _fret = ((int)(0 + _fret + step12)) ) {
// The bounds are strict, so a touch exactly on a zone boundary hits no zone and gives no note.
if (_touchy>_fret*_fretlength && _touchy<_fret*_fretlength+_fretlength) { 
_tapfret = (int) (_fret+1);
// the lowest zone of the neck plays the open string
if (_tapfret==5) { 
_tapfret = (int) (0);};
 };
 }
};
// A touch between strings or on a boundary leaves _note at 999.
if (_tapstring==-1 || _tapfret==-1) { 
return "";
 };
// After this shift the bottom zone gives 1 and the top zone gives 5; on string 2, the bottom zone
// is note 6 and the top zone is note 10.
_tapfret = (int) (_tapfret+1);
// five notes per string, numbered from 1
_note = (int) ((_tapstring-1)*5+_tapfret);
return "";
}
/**
 * Recreates the per-screen views and resets the geometry and touch state; the arrays have 7 slots
 * so that strings can be indexed 1..6.
 */
public static String  _globals() throws Exception{
mostCurrent._guitarpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._guitarcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_necklength = 0f;
_fretlength = 0f;
_neckwidth = 0f;
_stringspacing = 0f;
_hw = 0f;
_sideoff = 0f;
_stringpos = new int[(int) (7)];
mostCurrent._neckimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_note = 0;
_playingnote = 0;
_ax = 0;
_strings = new boolean[(int) (7)];
_laststrings = new boolean[(int) (7)];
_lastplucktime = 0L;
mostCurrent._gestures = new anywheresoftware.b4a.agraham.gestures.Gestures();
return "";
}
/**
 * Handles every touch action on the panel: it rebuilds the held set from all pointers, plucks
 * strings that are newly held, records the held set for the next event and repaints the strings.
 */
public static boolean  _guitar_gesture(Object _targetview,int _pointerid,int _action,float _x,float _y) throws Exception{
int _points = 0;
int[] _offset = null;
int[] _basenote = null;
int[] _pitch = null;
int _touched = 0;
int _ptr = 0;
int _string = 0;
double _n = 0;
int _j = 0;
_offset = new int[(int) (7)];
_basenote = new int[(int) (7)];
// Pitches are stored from index 1 up to the number of pointers on a string.
_pitch = new int[(int) (100)];
_points = mostCurrent._gestures.GetPointerCount();
{
final int step2 = 1;
final int limit2 = (int) (6);
for (_string = (int) (1) ; (step2 > 0 && _string <= limit2) || (step2 < 0 && _string >= limit2); _string = ((int)(0 + _string + step2)) ) {
_basenote[_string] = (int) (0);
_strings[_string] = anywheresoftware.b4a.keywords.Common.False;
_offset[_string] = (int) (0);
 }
};
// The last finger leaving clears all holds, so the next touch plucks again.
if (_action==mostCurrent._gestures.ACTION_UP) { 
{
final int step9 = 1;
final int limit9 = (int) (6);
for (_string = (int) (1) ; (step9 > 0 && _string <= limit9) || (step9 < 0 && _string >= limit9); _string = ((int)(0 + _string + step9)) ) {
_strings[_string] = anywheresoftware.b4a.keywords.Common.False;
_laststrings[_string] = anywheresoftware.b4a.keywords.Common.False;
 }
};
return anywheresoftware.b4a.keywords.Common.True;
 };
// collect the notes under all pointers that are still down
{
final double step12 = 1;
final double limit12 = _points-1;
for (_n = 0 ; (step12 > 0 && _n <= limit12) || (step12 < 0 && _n >= limit12); _n = ((double)(0 + _n + step12)) ) {
_ptr = mostCurrent._gestures.GetPointerID((int) (_n));
_getnote((int) (mostCurrent._gestures.GetX(_ptr)),(int) (mostCurrent._gestures.GetY(_ptr)));
if (_note!=999) { 
_touched = (int) (_touched+1);
_pitch[_touched] = _note;
// A pointer that is lifting is counted and then uncounted, so its note is overwritten by the next
// hit or ignored.
if (_action==mostCurrent._gestures.ACTION_POINTER_UP && _ptr==_pointerid) { 
_touched = (int) (_touched-1);};
 };
 }
};
if (_touched==0) { 
{
final int step32 = 1;
final int limit32 = (int) (6);
for (_string = (int) (1) ; (step32 > 0 && _string <= limit32) || (step32 < 0 && _string >= limit32); _string = ((int)(0 + _string + step32)) ) {
_strings[_string] = anywheresoftware.b4a.keywords.Common.False;
_laststrings[_string] = anywheresoftware.b4a.keywords.Common.False;
 }
};
 }else {
// a touch on the open note of a string plucks that string
{
final int step40 = 1;
final int limit40 = _touched;
for (_j = (int) (1) ; (step40 > 0 && _j <= limit40) || (step40 < 0 && _j >= limit40); _j = ((int)(0 + _j + step40)) ) {
// Only the open notes 1, 6, 11, 16, 21 and 26 select a string; fretted notes serve only as offsets
// below.
switch (BA.switchObjectToInt(_pitch[_j],(int) (1),(int) (6),(int) (11),(int) (16),(int) (21),(int) (26))) {
case 0: {
_strings[(int) (1)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (1)] = _pitch[_j];
 break; }
case 1: {
_strings[(int) (2)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (2)] = _pitch[_j];
 break; }
case 2: {
_strings[(int) (3)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (3)] = _pitch[_j];
 break; }
case 3: {
_strings[(int) (4)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (4)] = _pitch[_j];
 break; }
case 4: {
_strings[(int) (5)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (5)] = _pitch[_j];
 break; }
case 5: {
_strings[(int) (6)] = anywheresoftware.b4a.keywords.Common.True;
_basenote[(int) (6)] = _pitch[_j];
 break; }
}
;
 }
};
// the highest fretted note on the same string raises its pitch
{
final int step44 = 1;
final int limit44 = (int) (6);
for (_string = (int) (1) ; (step44 > 0 && _string <= limit44) || (step44 < 0 && _string >= limit44); _string = ((int)(0 + _string + step44)) ) {
{
final int step45 = 1;
final int limit45 = _touched;
for (_j = (int) (1) ; (step45 > 0 && _j <= limit45) || (step45 < 0 && _j >= limit45); _j = ((int)(0 + _j + step45)) ) {
// Only differences of 1..4 count, so notes on other strings are skipped. With open note 6 and
// notes 8 and 9 also held, the offset becomes 3 and string 2 plays note 9. Strings that are not
// held keep base note 0, and their offsets are never used.
if (_pitch[_j]!=_basenote[_string] && _pitch[_j]-_basenote[_string]<5 && _pitch[_j]-_basenote[_string]>0 && _pitch[_j]-_basenote[_string]>_offset[_string]) { 
_offset[_string] = (int) (_pitch[_j]-_basenote[_string]);
 };
 }
};
 }
};
{
final int step54 = 1;
final int limit54 = (int) (6);
for (_string = (int) (1) ; (step54 > 0 && _string <= limit54) || (step54 < 0 && _string >= limit54); _string = ((int)(0 + _string + step54)) ) {
// Edge detection: a string plucks only when it was not held in the previous event, so move events
// while holding do not retrigger it.
if (_strings[_string]==anywheresoftware.b4a.keywords.Common.True && _laststrings[_string]==anywheresoftware.b4a.keywords.Common.False) { 
_note = (int) (_basenote[_string]+_offset[_string]);
_playthenote(_note);
_lastplucktime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
 }
};
{
final int step60 = 1;
final int limit60 = (int) (6);
for (_string = (int) (1) ; (step60 > 0 && _string <= limit60) || (step60 < 0 && _string >= limit60); _string = ((int)(0 + _string + step60)) ) {
_laststrings[_string] = _strings[_string];
 }
};
_drawstringhighlight();
 };
// Returning true consumes the event, so the panel keeps getting the rest of the gesture.
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _menuabout_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._about.getObject()));
return "";
}
public static String  _menuaudio_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._soundsettings.getObject()));
return "";
}
/**
 * Builds an intent from a fixed store URI and starts it.
 */
public static String  _menufullversion_click() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize2("http://market.android.com/details?id=com.qualenex.guitarpractice",(int) (0));
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_intent.getObject()));
return "";
}
public static String  _menuhelp_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._help.getObject()));
return "";
}
public static String  _menusettings_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._guitarsettings.getObject()));
return "";
}
public static String  _menuskins_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._skinchooser.getObject()));
return "";
}
/**
 * Starts the sample for a note number 1..30 at priority 1 with no looping, using the same tilt
 * formulas as the sensor handler, so the note begins at the current tilt. With mode 2 and ax=-4,
 * the rate is playrate+0.2.
 */
public static String  _playthenote(int _playthisnote) throws Exception{
switch (BA.switchObjectToInt(mostCurrent._main._guitaraccmode,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
// The returned stream id replaces _playingnote, so later tilt changes only affect this newest
// note.
_playingnote = _sp.Play(_soundids[_playthisnote],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
break; }
case 1: {
_playingnote = _sp.Play(_soundids[_playthisnote],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume*(1-Common.Abs(_ax)/(double)10)),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume*(1-Common.Abs(_ax)/(double)10)),(int) (1),(int) (0),mostCurrent._main._playrate);
break; }
case 2: {
_playingnote = _sp.Play(_soundids[_playthisnote],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),(float) (mostCurrent._main._playrate-_ax/(double)20));
break; }
case 3: {
if (_ax>0) { 
_playingnote = _sp.Play(_soundids[_playthisnote],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume*(1-Common.Abs(_ax)/(double)10)),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
 }else {
_playingnote = _sp.Play(_soundids[_playthisnote],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume*(1-Common.Abs(_ax)/(double)10)),(int) (1),(int) (0),mostCurrent._main._playrate);
 };
break; }
}
;
return "";
}
public static String  _plucktimer_tick() throws Exception{
// The timer ticks every 100 ms; once a second has passed since the last pluck, each tick repaints
// the strings.
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastplucktime>1000) { 
_drawstringhighlight();
 };
return "";
}
/**
 * Creates the objects shared across screens; 31 sound slots cover the notes 1..30.
 */
public static String  _process_globals() throws Exception{
 //PUBLIC VARIABLES
_accelerometer = new Phone.PhoneSensors();
_sp = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundids = new int[(int) (31)];
_redraw = false;
_plucktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Derives all geometry from the panel size. With width 250 and stringbunch 2: sideoff = 2*5+5 =
 * 15, spacing = (250-30)/5 = 44, and hw = 22, so the six strings span from 15 to 235.
 */
public static String  _setdims() throws Exception{
_necklength = (float) (mostCurrent._guitarpanel.getHeight());
_fretlength = (float) (_necklength/(double)5);
_neckwidth = (float) (mostCurrent._guitarpanel.getWidth());
_sideoff = (float) ((mostCurrent._main._stringbunch*(_neckwidth/(double)50))+5);
_stringspacing = (float) ((_neckwidth-_sideoff*2)/(double)5);
_hw = (float) (_stringspacing/(double)2);
return "";
}
/**
 * Opens the touch mode screen from the menu item with event name "touchmode".
 */
public static String  _touchmode_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._touchmode.getObject()));
return "";
}
}
