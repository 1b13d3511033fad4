/*
 * Keeps the app's settings in main's static fields and persists them to "guitpraclite.ini" in
 * internal storage as a list. _savesettings writes thirteen entries in a fixed order with the
 * version first. _loadsettings reads them back by the same indices, or applies _setdefaults and
 * rewrites the file when the version differs. _loadtheme maps main._themeindex to asset paths and
 * RGB arrays, and _setvolumes derives left and right volumes from the master volume and pan.
 */
package com.qualenex.guitpraclite;

import anywheresoftware.b4a.BA;

public class filesettings{
/**
 * Single instance; each method reaches main through its _main field.
 */
private static filesettings mostCurrent = new filesettings();
public static Object getObject() {
	    // A code module has no object to return, so this method always throws.
	    throw new RuntimeException("Code module does not support this method.");
}
 
public anywheresoftware.b4a.keywords.Common __c = null;
public com.qualenex.guitpraclite.main _main = null;
public com.qualenex.guitpraclite.guitar _guitar = null;
public com.qualenex.guitpraclite.about _about = null;
public com.qualenex.guitpraclite.guitarsettings _guitarsettings = null;
public com.qualenex.guitpraclite.settings _settings = null;
public com.qualenex.guitpraclite.soundsettings _soundsettings = null;
public com.qualenex.guitpraclite.skinchooser _skinchooser = null;
public com.qualenex.guitpraclite.multitouchguitar _multitouchguitar = null;
public com.qualenex.guitpraclite.touchmode _touchmode = null;
public com.qualenex.guitpraclite.help _help = null;
public static String _loadsettings(anywheresoftware.b4a.BA _activitybaref) throws Exception{
int _tempver = 0;
anywheresoftware.b4a.objects.collections.List _settinglist = null;
_settinglist = new anywheresoftware.b4a.objects.collections.List();
_tempver = 0;
_settinglist = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"guitpraclite.ini");
 // The first entry holds the settings file version
_tempver = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (0))));
// Only the version that _savesettings writes, main._appversion, is accepted. The list length is
// not checked. The version is the only guard on the entry layout.
if (_tempver!=mostCurrent._main._appversion) { 
 // Unknown settings version: reset to defaults and rewrite the file
_setdefaults(_activitybaref);
_savesettings(_activitybaref);
 }else {
// Indices 1 to 12 must match the write order in _savesettings; for example, index 7 is themeindex
// and index 10 is multitouch.
mostCurrent._main._mastervolume = (float) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (1))));
mostCurrent._main._playrate = (float) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (2))));
mostCurrent._main._neckadjust = (float) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (3))));
mostCurrent._main._neckposition = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (4))));
mostCurrent._main._stringbunch = (float) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (5))));
mostCurrent._main._volumepan = (float) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (6))));
mostCurrent._main._themeindex = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (7))));
mostCurrent._main._guitaraccmode = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (8))));
mostCurrent._main._accelspeed = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_settinglist.Get((int) (9))));
mostCurrent._main._multitouch = anywheresoftware.b4a.BA.ObjectToBoolean(_settinglist.Get((int) (10)));
mostCurrent._main._firstrun = anywheresoftware.b4a.BA.ObjectToBoolean(_settinglist.Get((int) (11)));
mostCurrent._main._warntouchmode = anywheresoftware.b4a.BA.ObjectToBoolean(_settinglist.Get((int) (12)));
 };
return "";
}
public static String  _loadtheme(anywheresoftware.b4a.BA _activitybaref) throws Exception{
 // Default colours (red, green, blue in indices 1 to 3)
mostCurrent._main._strcol[(int) (1)] = (int) (150);
mostCurrent._main._strcol[(int) (2)] = (int) (150);
mostCurrent._main._strcol[(int) (3)] = (int) (150);
mostCurrent._main._strhil[(int) (1)] = (int) (255);
mostCurrent._main._strhil[(int) (2)] = (int) (0);
mostCurrent._main._strhil[(int) (3)] = (int) (0);
mostCurrent._main._circol[(int) (1)] = (int) (113);
mostCurrent._main._circol[(int) (2)] = (int) (84);
mostCurrent._main._circol[(int) (3)] = (int) (1);
mostCurrent._main._cirhil[(int) (1)] = (int) (255);
mostCurrent._main._cirhil[(int) (2)] = (int) (221);
mostCurrent._main._cirhil[(int) (3)] = (int) (98);
mostCurrent._main._fretcol[(int) (1)] = (int) (116);
mostCurrent._main._fretcol[(int) (2)] = (int) (70);
mostCurrent._main._fretcol[(int) (3)] = (int) (0);
// switchObjectToInt returns the position of themeindex among 0 to 6; for example, themeindex 3
// gives case 3, the pastelsun neck. Any other value falls to default, which uses the standard
// assets.
switch (BA.switchObjectToInt(mostCurrent._main._themeindex,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/standard_neckback.gif";
 break; }
case 1: {
mostCurrent._main._theme_splash = "themes/artist_splash.gif";
mostCurrent._main._theme_about = "themes/artist_about.gif";
mostCurrent._main._theme_neck = "themes/artist_neckback.gif";
// This theme overrides the string, fret and circle colours and the circle highlight; the string
// highlight keeps its default.
mostCurrent._main._strcol[(int) (1)] = (int) (255);
mostCurrent._main._strcol[(int) (2)] = (int) (255);
mostCurrent._main._strcol[(int) (3)] = (int) (255);
mostCurrent._main._fretcol[(int) (1)] = (int) (255);
mostCurrent._main._fretcol[(int) (2)] = (int) (164);
mostCurrent._main._fretcol[(int) (3)] = (int) (102);
mostCurrent._main._circol[(int) (1)] = (int) (255);
mostCurrent._main._circol[(int) (2)] = (int) (164);
mostCurrent._main._circol[(int) (3)] = (int) (102);
mostCurrent._main._cirhil[(int) (1)] = (int) (150);
mostCurrent._main._cirhil[(int) (2)] = (int) (150);
mostCurrent._main._cirhil[(int) (3)] = (int) (150);
 break; }
case 2: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/notelearner_neckback.gif";
 break; }
case 3: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/pastelsun_neckback.gif";
 break; }
case 4: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/pinkyblue_neckback.gif";
 break; }
case 5: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/snakeskin_neckback.gif";
 break; }
case 6: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/technocircles_neckback.gif";
 break; }
default: {
mostCurrent._main._theme_splash = "themes/standard_splash.gif";
mostCurrent._main._theme_about = "themes/standard_about.gif";
mostCurrent._main._theme_neck = "themes/standard_neckback.gif";
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The add order fixes the indices that _loadsettings reads back, with the version at index 0.
 */
public static String  _savesettings(anywheresoftware.b4a.BA _activitybaref) throws Exception{
anywheresoftware.b4a.objects.collections.List _settinglist = null;
_settinglist = new anywheresoftware.b4a.objects.collections.List();
_settinglist.Initialize();
_settinglist.Add((Object)(mostCurrent._main._appversion));
_settinglist.Add((Object)(mostCurrent._main._mastervolume));
_settinglist.Add((Object)(mostCurrent._main._playrate));
_settinglist.Add((Object)(mostCurrent._main._neckadjust));
_settinglist.Add((Object)(mostCurrent._main._neckposition));
_settinglist.Add((Object)(mostCurrent._main._stringbunch));
_settinglist.Add((Object)(mostCurrent._main._volumepan));
_settinglist.Add((Object)(mostCurrent._main._themeindex));
_settinglist.Add((Object)(mostCurrent._main._guitaraccmode));
_settinglist.Add((Object)(mostCurrent._main._accelspeed));
_settinglist.Add((Object)(mostCurrent._main._multitouch));
_settinglist.Add((Object)(mostCurrent._main._firstrun));
_settinglist.Add((Object)(mostCurrent._main._warntouchmode));
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"guitpraclite.ini",_settinglist);
return "";
}
public static String  _setdefaults(anywheresoftware.b4a.BA _activitybaref) throws Exception{
// Sets ten fields; themeindex and warntouchmode keep their current values.
mostCurrent._main._mastervolume = (float) (0.8);
mostCurrent._main._playrate = (float) (1);
mostCurrent._main._neckadjust = (float) (1);
mostCurrent._main._neckposition = (int) (2);
mostCurrent._main._stringbunch = (float) (3);
mostCurrent._main._volumepan = (float) (0);
mostCurrent._main._guitaraccmode = (int) (0);
mostCurrent._main._accelspeed = (int) (2);
mostCurrent._main._multitouch = anywheresoftware.b4a.keywords.Common.False;
// firstrun is reset to true along with the other defaults.
mostCurrent._main._firstrun = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _setvolumes(anywheresoftware.b4a.BA _activitybaref) throws Exception{
mostCurrent._main._leftvolume = mostCurrent._main._mastervolume;
mostCurrent._main._rightvolume = mostCurrent._main._mastervolume;
 // Panning attenuates the channel on the opposite side
if (mostCurrent._main._volumepan<0) { 
// With master 0.8 and pan -0.5, left becomes 0.8 × (1 - 0.5) = 0.4 and right stays 0.8; a pan of 0
// leaves both at 0.8.
mostCurrent._main._leftvolume = (float) (mostCurrent._main._mastervolume*(1-anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._main._volumepan)));};
if (mostCurrent._main._volumepan>0) { 
mostCurrent._main._rightvolume = (float) (mostCurrent._main._mastervolume*(1-anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._main._volumepan)));};
return "";
}
}
