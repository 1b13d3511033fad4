/*
 * Shows a five-fret, six-string guitar neck that plays a sampled note when touched, and connects
 * the Android Activity lifecycle to event subs looked up by name. Android callbacks create the
 * process and activity contexts and wait for the first layout, then raise activity_create,
 * activity_resume, activity_pause, key and menu events, which the static underscore-prefixed subs
 * handle. A touch goes through _getnote to a note number from 1 to 30, _pluck plays it from the
 * sound pool and highlights the touched string segment, and the 100 ms pluck timer clears the
 * highlight about a second later. Static fields hold the geometry and the last-note and
 * playing-stream state shared by the touch, timer and accelerometer handlers, and settings are
 * read from the _main reference. _setdims must run before _drawguitar and _getnote, because both
 * use the geometry it derives.
 */
package com.qualenex.guitpraclite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class guitar extends Activity implements B4AActivity{
	/**
	 * Set on create and resume and cleared on pause; the static subs reach the panel, canvas and
	 * settings references through it, so they need a live instance.
	 */
	public static guitar mostCurrent;
	/**
	 * Guards WaitForLayout so that afterFirstLayout runs once per onCreate; onCreate resets it to
	 * false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised; it is passed to that
	 * event as the first-time flag and keeps processBA from being built twice.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = false;
	private static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing, so that a later onCreate can finish
     * it instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists, so the
     * lookup happens only once.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Builds the process context only on the first creation in this process; later creations
     * instead finish any earlier instance still held in previousOne. The window feature is
     * requested before setContentView because Android rejects feature requests after content is
     * set. Events are not raised here but in afterFirstLayout, which WaitForLayout reaches once
     * the layout has a real size.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.qualenex.guitpraclite", "guitar");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                Common.Log("Killing previous instance (guitar).");
				p.finish();
            }
		}
        
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        mostCurrent = this;
        // Clears the old activity context reference until afterFirstLayout supplies the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
		// Polls on a 5 ms delay instead of raising events now, because the layout width is still 0
		// before the first layout pass.
		BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is 0. Once the layout is measured, it pins
	 * the layout params to the measured size and hands over to afterFirstLayout.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			// A poll that arrives after the flag is set does nothing, so the creation events are
			// raised only once.
			if (afterFirstLayout)
				return;
            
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
	/**
	 * Creates the per-activity context and wrapper, runs the process and activity globals
	 * initialisers, then raises activity_create followed by activity_resume. The resume step is
	 * skipped if another instance became mostCurrent during create. On API 11 and later the
	 * options menu is invalidated by reflection, so the menu items added in activity_create get
	 * built.
	 */
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.qualenex.guitpraclite", "guitar");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();		
        initializeGlobals();
        // Restarts view id numbering for the views this activity's layout creates.
        ViewWrapper.lastId = 0;
        
        Common.Log("** Activity (guitar) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so later instances get false and _activity_create skips
		// loading the sounds.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (guitar) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects the items added during activity_create; onCreateOptionsMenu turns them into real
	 * menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);			
	}
	/**
	 * Returns false, showing no menu, when no items were added. Each item gets its title, an
	 * optional icon, show-as-action-if-room on API 11 and later, and a listener that raises the
	 * lowercased event name plus "_click"; for example "menuaudio" reaches _menuaudio_click.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    MenuItem.class.getMethod("setShowAsAction", Integer.TYPE).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	 
	public static Class<?> getObject() {
		return guitar.class;
	}
    /**
     * When an activity_keypress sub exists, its Boolean result decides: null or true consumes the
     * key, while false makes the back key finish the activity and sends other keys to default
     * handling. _activity_keypress returns false, so back finishes the activity and other keys
     * fall through.
     */
    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	    if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
			    return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
            	finish();
                return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Same contract as onKeyDown without the back-key case: only a true or null result from
     * activity_keyup consumes the release.
     */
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
	/**
	 * Keeps the newest intent so that getIntent returns it.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
		this.setIntent(intent);
	}
    /**
     * Skips everything when _activity is null, which means the first layout has not finished and
     * activity_create was never raised. Otherwise it dismisses any open message box, raises
     * activity_pause with whether the activity is finishing, and clears mostCurrent. An instance
     * paused without finishing is remembered in previousOne.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        Common.Log("** Activity (guitar) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	/**
	 * Dropping previousOne here keeps a later onCreate from finishing an instance that is already
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    /**
     * Raises resume through a posted ResumeMessage only when activityBA exists; on the first
     * creation it is still null, and afterFirstLayout raises resume itself.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs, so a pause handled before the post suppresses it.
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
	        Common.Log("** Activity (guitar) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * One is built per menu item in onCreateOptionsMenu; it raises the stored event name with
	 * "_click" appended, passes the item title as sender, and always reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Forwards the results of activities started for a result to the process context.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Raises the "globals" sub, _globals here, which resets the per-activity views and geometry
     * before activity_create.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public static void initializeProcessGlobals() {
        main.initializeProcessGlobals();
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _guitarpanel = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _guitarcanvas = null;
/**
 * Sound pool for the note samples; the stream id of the current note is kept in _playingnote.
 */
public static anywheresoftware.b4a.audio.SoundPoolWrapper _sp = null;
/**
 * Sound ids indexed by note number from 1 to 30; index 0 is never loaded.
 */
public static int[] _soundids = null;
/**
 * When true, activity_resume recomputes the panel size and position and rebinds the canvas;
 * _activity_create sets it false and nothing in this class sets it true.
 */
public static boolean _redraw = false;
public static anywheresoftware.b4a.objects.Timer _plucktimer = null;
public static float _necklength = 0f;
public static float _fretlength = 0f;
public static float _neckwidth = 0f;
public static float _stringspacing = 0f;
public static float _hw = 0f;
public static float _sideoff = 0f;
/**
 * Last accelerometer x reading, clamped to -10..10; it tilts the volume, rate or pan in
 * _playthenote and _accelerometer_sensorchanged.
 */
public static int _ax = 0;
/**
 * X position of each string in panel pixels; _drawguitar fills indices 1 to 6 and _getnote reads
 * them.
 */
public static int[] _stringpos = null;
/**
 * Note of the current touch, or 999 after a finger lift, so the same note can sound again.
 */
public static int _lastnote = 0;
public static int _lastfret = 0;
public static int _laststring = 0;
/**
 * Fret row and string of the segment currently drawn highlighted; 999 means no segment is
 * highlighted.
 */
public static int _previousfret = 0;
public static int _previousstring = 0;
public static boolean _haveplucked = false;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _neckimage = null;
public static long _lastplucktime = 0L;
public static int _note = 0;
/**
 * Stream id returned by the sound pool, or -999 when no note counts as playing; accelerometer
 * changes act only on a real id.
 */
public static int _playingnote = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneSensors _accelerometer = null;
public com.qualenex.guitpraclite.main _main = null;
public com.qualenex.guitpraclite.about _about = null;
public com.qualenex.guitpraclite.guitarsettings _guitarsettings = null;
public com.qualenex.guitpraclite.settings _settings = null;
public com.qualenex.guitpraclite.soundsettings _soundsettings = null;
public com.qualenex.guitpraclite.filesettings _filesettings = null;
public com.qualenex.guitpraclite.skinchooser _skinchooser = null;
public com.qualenex.guitpraclite.multitouchguitar _multitouchguitar = null;
public com.qualenex.guitpraclite.touchmode _touchmode = null;
public com.qualenex.guitpraclite.help _help = null;

/**
 * Clamps the x reading to -10..10 and, while a note is playing, adjusts that note according to
 * _guitaraccmode. Mode 0 leaves it unchanged. Mode 1 scales both channels by 1 - |ax|/10, so ax 5
 * halves the volume. Mode 2 lowers the rate by ax/20, so ax 10 gives playrate - 0.5 and ax -10
 * gives playrate + 0.5. Mode 3 lowers one channel: a positive ax scales only the left, any other
 * value only the right, so ax 4 leaves the left at 0.6.
 */
public static String  _accelerometer_sensorchanged(float[] _values) throws Exception{
float _t1 = 0f;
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
_t1 = (float) (1-(anywheresoftware.b4a.keywords.Common.Abs(_ax)/(double)10));
_sp.SetVolume(_playingnote,(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._rightvolume));
 break; }
case 2: {
_t1 = (float) (_ax/(double)20);
_sp.SetRate(_playingnote,(float) (mostCurrent._main._playrate-_t1));
 break; }
case 3: {
_t1 = (float) (1-(anywheresoftware.b4a.keywords.Common.Abs(_ax)/(double)10));
if (_ax>0) { 
_sp.SetVolume(_playingnote,(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume));
 }else {
_sp.SetVolume(_playingnote,(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._rightvolume));
 };
 break; }
}
;
 };
return "";
}
/**
 * Only on the first time in the process, initialises the sound pool and loads samples g1 to g30
 * from assets into slots 1 to 30. Every time, it loads the layout, adds menu items whose event
 * names select the _..._click subs, starts the 100 ms pluck timer, and sizes and places the neck
 * panel before binding the canvas to it.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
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
// Panel width is the activity width times _neckadjust, so a 480-wide screen with 0.5 gives 240.
_neckwidth = (float) (mostCurrent._activity.getWidth()*mostCurrent._main._neckadjust);
mostCurrent._guitarpanel.setTop((int) (0));
mostCurrent._guitarpanel.setHeight(mostCurrent._activity.getHeight());
mostCurrent._guitarpanel.setWidth((int) (_neckwidth));
// Positions 0 and 1 put the neck at the left edge, 2 centres it, and 3 and 4 put it at the right
// edge. For a 480-wide screen and a 240-wide neck, position 2 gives left 120 and position 3 gives
// 240.
if (mostCurrent._main._neckposition==0) { 
mostCurrent._guitarpanel.setLeft((int) (0));};
if (mostCurrent._main._neckposition==1) { 
mostCurrent._guitarpanel.setLeft((int) (0));};
if (mostCurrent._main._neckposition==2) { 
mostCurrent._guitarpanel.setLeft((int) ((mostCurrent._activity.getWidth()-_neckwidth)/(double)2));};
if (mostCurrent._main._neckposition==3) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));};
if (mostCurrent._main._neckposition==4) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));};
// The canvas draws onto the panel, so it is rebound after the panel's size and position change.
mostCurrent._guitarcanvas.Initialize((android.view.View)(mostCurrent._guitarpanel.getObject()));
if (mostCurrent._main._warntouchmode) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Single touch mode",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Back marks the app as exiting in _main and finishes; returning false leaves the rest to
 * onKeyDown, which also finishes on back and passes other keys to default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
mostCurrent._main._exiting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Stops accelerometer updates when a tilt mode is active and stops the timer, so nothing touches
 * the canvas or the streams while paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._main._guitaraccmode!=0) { 
_accelerometer.StopListening(processBA);};
_plucktimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Reapplies the volume settings, resets the tilt to 0 and restarts accelerometer listening in tilt
 * modes. It then reloads the neck image for the current theme, resets the pluck state, recomputes
 * the geometry and redraws the neck. Finish is requested when the multi-touch mode setting has
 * changed, but the rest of this sub still runs.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent._main._multimodechanged) { 
mostCurrent._activity.Finish();
 };
mostCurrent._filesettings._setvolumes(mostCurrent.activityBA);
_ax = (int) (0);
if (mostCurrent._main._guitaraccmode!=0) { 
_accelerometer.Initialize2(_accelerometer.TYPE_ACCELEROMETER,mostCurrent._main._accelspeed);
_accelerometer.StartListening(processBA,"Accelerometer");
 };
// Same sizing and placement as in _activity_create, repeated only when _redraw is set.
if (_redraw==anywheresoftware.b4a.keywords.Common.True) { 
_neckwidth = (float) (mostCurrent._activity.getWidth()*mostCurrent._main._neckadjust);
mostCurrent._guitarpanel.setTop((int) (0));
mostCurrent._guitarpanel.setHeight(mostCurrent._activity.getHeight());
mostCurrent._guitarpanel.setWidth((int) (_neckwidth));
if (mostCurrent._main._neckposition==0) { 
mostCurrent._guitarpanel.setLeft((int) (0));};
if (mostCurrent._main._neckposition==1) { 
mostCurrent._guitarpanel.setLeft((int) (0));};
if (mostCurrent._main._neckposition==2) { 
mostCurrent._guitarpanel.setLeft((int) ((mostCurrent._activity.getWidth()-_neckwidth)/(double)2));};
if (mostCurrent._main._neckposition==3) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));};
if (mostCurrent._main._neckposition==4) { 
mostCurrent._guitarpanel.setLeft((int) (mostCurrent._activity.getWidth()-_neckwidth));};
mostCurrent._guitarcanvas.Initialize((android.view.View)(mostCurrent._guitarpanel.getObject()));
 };
_plucktimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Loaded on every resume, so a theme picked in another screen takes effect.
mostCurrent._neckimage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._main._theme_neck);
_lastplucktime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_haveplucked = anywheresoftware.b4a.keywords.Common.False;
// Sentinels meaning no stream playing, no last note, and no highlighted segment to restore.
_playingnote = (int) (-999);
_lastnote = (int) (999);
_previousfret = (int) (999);
_setdims();
_drawguitar();
return "";
}
/**
 * A finger lift only resets _lastnote. Any other action inside the panel maps the panel-relative
 * point to a note and plucks it; touches outside the panel are ignored. Because _pluck skips a
 * repeat of _lastnote, dragging plays each new note once.
 */
public static String  _activity_touch(int _action,float _x,float _y) throws Exception{
if (_action==mostCurrent._activity.ACTION_UP) { 
_lastnote = (int) (999);
 }else 
{
if (_x>=mostCurrent._guitarpanel.getLeft() && _x<=mostCurrent._guitarpanel.getLeft()+mostCurrent._guitarpanel.getWidth() && _y>=mostCurrent._guitarpanel.getTop() && _y<=mostCurrent._guitarpanel.getTop()+mostCurrent._guitarpanel.getHeight()) { 
_getnote((float) (_x-mostCurrent._guitarpanel.getLeft()),(float) (_y-mostCurrent._guitarpanel.getTop()));
_pluck(_note);
 }}
;
return "";
}
/**
 * Repaints the whole neck: a black background, the neck image stretched to the width and to five
 * fret lengths, a filled and outlined marker circle halfway down, six fret bars and six strings.
 * Each string is three 1 px lines, with the outer two at 60% brightness for a shaded look.
 */
public static String  _drawguitar() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r1 = null;
int _n1 = 0;
_r1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
mostCurrent._guitarcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (0),(int) (0)));
// Five fret lengths equal the full neck length that _setdims sets.
_r1.Initialize((int) (0),(int) (0),(int) (_neckwidth),(int) (5*_fretlength));
mostCurrent._guitarcanvas.DrawBitmap((android.graphics.Bitmap)(mostCurrent._neckimage.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),_r1.getObject());
mostCurrent._guitarcanvas.DrawCircle((float) (_neckwidth/(double)2),(float) (2.5*_fretlength),(float) (_stringspacing/(double)4),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._circol[(int) (1)],mostCurrent._main._circol[(int) (2)],mostCurrent._main._circol[(int) (3)]),anywheresoftware.b4a.keywords.Common.True,(float) (1));
mostCurrent._guitarcanvas.DrawCircle((float) (_neckwidth/(double)2),(float) (2.5*_fretlength),(float) (_stringspacing/(double)4),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._cirhil[(int) (1)],mostCurrent._main._cirhil[(int) (2)],mostCurrent._main._cirhil[(int) (3)]),anywheresoftware.b4a.keywords.Common.False,(float) (2));
{
final int step7 = 1;
final int limit7 = (int) (5);
for (_n1 = (int) (0) ; (step7 > 0 && _n1 <= limit7) || (step7 < 0 && _n1 >= limit7); _n1 = ((int)(0 + _n1 + step7)) ) {
// Each fret bar is 4 px tall and centred on row boundary n1 times the fret length, for n1 from 0
// to 5.
_r1.Initialize((int) (0),(int) (_n1*_fretlength-2),(int) (_neckwidth),(int) (_n1*_fretlength+2));
mostCurrent._guitarcanvas.DrawRect((android.graphics.Rect)(_r1.getObject()),anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._fretcol[(int) (1)],mostCurrent._main._fretcol[(int) (2)],mostCurrent._main._fretcol[(int) (3)]),anywheresoftware.b4a.keywords.Common.True,(float) (1));
 }
};
{
final int step16 = 1;
final int limit16 = (int) (5);
for (_n1 = (int) (0) ; (step16 > 0 && _n1 <= limit16) || (step16 < 0 && _n1 >= limit16); _n1 = ((int)(0 + _n1 + step16)) ) {
// Records each string's x so _getnote tests touches against the positions actually drawn; a side
// offset of 25 and spacing of 90 give 25, 115, 205, 295, 385 and 475.
_stringpos[(int) (_n1+1)] = (int) (_n1*_stringspacing+_sideoff);
mostCurrent._guitarcanvas.DrawLine((float) (_n1*_stringspacing+_sideoff-1),(float) (0),(float) (_n1*_stringspacing+_sideoff-1),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),1);
mostCurrent._guitarcanvas.DrawLine((float) (_n1*_stringspacing+_sideoff),(float) (0),(float) (_n1*_stringspacing+_sideoff),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strcol[(int) (1)],mostCurrent._main._strcol[(int) (2)],mostCurrent._main._strcol[(int) (3)]),1);
mostCurrent._guitarcanvas.DrawLine((float) (_n1*_stringspacing+_sideoff+1),(float) (0),(float) (_n1*_stringspacing+_sideoff+1),_necklength,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),1);
 }
};
return "";
}
/**
 * Repaints the previously highlighted segment in the plain string colours. With keep false it then
 * clears that record and repaints the panel. With keep true it draws the segment at _laststring
 * and _lastfret in the highlight colours and remembers it as the new previous. A segment spans one
 * fret row, from lastfret to lastfret plus one fret length.
 */
public static String  _drawstringhighlight(boolean _keep) throws Exception{
float _x1 = 0f;
float _y = 0f;
float _y2 = 0f;
if (_previousfret!=999) { 
_x1 = (float) (_previousstring*_stringspacing+_sideoff);
_y = (float) (_previousfret*_fretlength);
_y2 = (float) ((_previousfret+1)*_fretlength);
mostCurrent._guitarcanvas.DrawLine((float) (_x1-1),_y,(float) (_x1-1),_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),1);
mostCurrent._guitarcanvas.DrawLine(_x1,_y,_x1,_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strcol[(int) (1)],mostCurrent._main._strcol[(int) (2)],mostCurrent._main._strcol[(int) (3)]),1);
mostCurrent._guitarcanvas.DrawLine((float) (_x1+1),_y,(float) (_x1+1),_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strcol[(int) (1)]*0.6),(int) (mostCurrent._main._strcol[(int) (2)]*0.6),(int) (mostCurrent._main._strcol[(int) (3)]*0.6)),1);
 };
// Invalidate is needed because canvas drawing does not show until the panel redraws.
if (_keep==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._guitarpanel.Invalidate();
_previousfret = (int) (999);
 }else {
_previousfret = _lastfret;
_previousstring = _laststring;
_x1 = (float) (_laststring*_stringspacing+_sideoff);
_y = (float) (_lastfret*_fretlength);
_y2 = (float) ((_lastfret+1)*_fretlength);
mostCurrent._guitarcanvas.DrawLine((float) (_x1-1),_y,(float) (_x1-1),_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strhil[(int) (1)]*0.6),(int) (mostCurrent._main._strhil[(int) (2)]*0.6),(int) (mostCurrent._main._strhil[(int) (3)]*0.6)),1);
mostCurrent._guitarcanvas.DrawLine(_x1,_y,_x1,_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),mostCurrent._main._strhil[(int) (1)],mostCurrent._main._strhil[(int) (2)],mostCurrent._main._strhil[(int) (3)]),1);
mostCurrent._guitarcanvas.DrawLine((float) (_x1+1),_y,(float) (_x1+1),_y2,anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (mostCurrent._main._strhil[(int) (1)]*0.6),(int) (mostCurrent._main._strhil[(int) (2)]*0.6),(int) (mostCurrent._main._strhil[(int) (3)]*0.6)),1);
mostCurrent._guitarpanel.Invalidate();
 };
return "";
}
/**
 * Leaves _note at 999 unless the point lies within half a string spacing of a string and strictly
 * inside one of the five fret rows; points on a row boundary give no note. The string test keeps
 * the last matching string. Rows 0 to 3 become nfret 1 to 4 and row 4 becomes nfret 0, so the
 * bottom row gives the lowest note on a string.
 */
public static String  _getnote(float _x,float _y) throws Exception{
int _nstring = 0;
int _nfret = 0;
int _n1 = 0;
_note = (int) (999);
_nstring = (int) (-1);
_nfret = (int) (-1);
{
final int step4 = 1;
final int limit4 = (int) (5);
for (_n1 = (int) (0); (step4 > 0 && _n1 <= limit4) || (step4 < 0 && _n1 >= limit4); _n1 += step4) {
// The distance is truncated to int before the comparison with _hw, so a distance of 44.9 passes
// when _hw is 45.
if ((int) anywheresoftware.b4a.keywords.Common.Abs(_x-_stringpos[(int) (_n1+1)])<_hw) { 
_nstring = (int) (_n1+1);};
 }
};
{
final int step8 = 1;
final int limit8 = (int) (4);
for (_n1 = (int) (0); (step8 > 0 && _n1 <= limit8) || (step8 < 0 && _n1 >= limit8); _n1 += step8) {
if (_y>_n1*_fretlength && _y<_n1*_fretlength+_fretlength) { 
_nfret = (int) (_n1+1);
if (_nfret==5) { 
_nfret = (int) (0);};
 };
 }
};
if (_nstring==-1 || _nfret==-1) { 
 }else {
// The note is (string - 1) * 5 + nfret + 1, which ranges from 1 to 30. String 2 in row 4 gives
// nfret 0 and note 6, and string 2 in row 0 gives nfret 1 and note 7. _lastfret always ends up as
// the row index, 4 and 0 here, and _laststring as the string minus one, for the highlight.
_note = (int) ((_nstring-1)*5+(_nfret+1));
_laststring = (int) (_nstring-1);
if (_nfret==0) { 
_lastfret = (int) (4);
 }else {
_lastfret = (int) (_nfret-1);
 };
 };
return "";
}
/**
 * Per-activity reset that runs before activity_create: new panel, canvas and bitmap wrappers,
 * zeroed geometry, and a seven-slot string position array in which only slots 1 to 6 are used.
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
_lastnote = 0;
_lastfret = 0;
_laststring = 0;
_previousfret = 0;
_previousstring = 0;
_haveplucked = false;
mostCurrent._neckimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lastplucktime = 0L;
_note = 0;
_playingnote = 0;
_ax = 0;
return "";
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
 * Starts a view intent built from a market URI string.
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
 * Starts the sample for note n1 and stores its stream id in _playingnote. It uses the same tilt
 * rules as _accelerometer_sensorchanged, so a note starts with the current tilt applied. n1 must
 * be from 1 to 30 to hit a loaded sample.
 */
public static String  _playthenote(int _n1) throws Exception{
float _t1 = 0f;
switch (BA.switchObjectToInt(mostCurrent._main._guitaraccmode,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_playingnote = _sp.Play(_soundids[_n1],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
 break; }
case 1: {
_t1 = (float) (1-(anywheresoftware.b4a.keywords.Common.Abs(_ax)/(double)10));
_playingnote = _sp.Play(_soundids[_n1],(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
 break; }
case 2: {
_t1 = (float) (_ax/(double)20);
_playingnote = _sp.Play(_soundids[_n1],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate-_t1);
 break; }
case 3: {
_t1 = (float) (1-(anywheresoftware.b4a.keywords.Common.Abs(_ax)/(double)10));
if (_ax>0) { 
_playingnote = _sp.Play(_soundids[_n1],(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
 }else {
_playingnote = _sp.Play(_soundids[_n1],(float) (mostCurrent._main._mastervolume*mostCurrent._main._leftvolume),(float) (_t1*mostCurrent._main._mastervolume*mostCurrent._main._rightvolume),(int) (1),(int) (0),mostCurrent._main._playrate);
 };
 break; }
}
;
return "";
}
/**
 * Plays only when the note differs from the last one and is a real note, then timestamps the pluck
 * and highlights the segment. _lastnote is updated even for 999, so moving off the strings and
 * back onto the same note plays it again.
 */
public static String  _pluck(int _n1) throws Exception{
if (_n1!=_lastnote && _n1!=999) { 
_playthenote(_n1);
_lastplucktime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_haveplucked = anywheresoftware.b4a.keywords.Common.True;
_drawstringhighlight(anywheresoftware.b4a.keywords.Common.True);
 };
_lastnote = _n1;
return "";
}
/**
 * Runs every 100 ms. Once more than 1000 ms have passed since the last pluck, it clears the
 * highlight and marks no note as playing, which also stops tilt changes from reaching the old
 * stream.
 */
public static String  _plucktimer_tick() throws Exception{
if (_haveplucked==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_lastplucktime>1000) { 
_drawstringhighlight(anywheresoftware.b4a.keywords.Common.False);
_haveplucked = anywheresoftware.b4a.keywords.Common.False;
_playingnote = (int) (-999);
 };
 };
return "";
}
/**
 * Process-wide objects that survive activity recreation: the sensors, the sound pool, a 31-slot
 * sound id array and the pluck timer.
 */
public static String  _process_globals() throws Exception{
_accelerometer = new anywheresoftware.b4a.phone.Phone.PhoneSensors();
_sp = new anywheresoftware.b4a.audio.SoundPoolWrapper();
_soundids = new int[(int) (31)];
_redraw = false;
_plucktimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Derives all geometry from the panel size. For a panel 500 wide and 1000 high with _stringbunch
 * 2, the fret length is 200, the side offset 5 + 2 * 10 = 25, the spacing (500 - 50) / 5 = 90 and
 * the touch half-width 45. Six strings sit between the side offsets with five gaps.
 */
public static String  _setdims() throws Exception{
_necklength = (float) (mostCurrent._guitarpanel.getHeight());
_fretlength = (float) (_necklength/(double)5);
_neckwidth = (float) (mostCurrent._guitarpanel.getWidth());
_sideoff = (float) (5+(mostCurrent._main._stringbunch*(_neckwidth/(double)50)));
_stringspacing = (float) ((_neckwidth-_sideoff*2)/(double)5);
_hw = (float) (_stringspacing/(double)2);
return "";
}
public static String  _touchmode_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._touchmode.getObject()));
return "";
}
}
