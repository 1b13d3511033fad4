// Stand-in for the B4A runtime: the app shows no message boxes, so there is never one to dismiss.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean onlyInternal) {
	}
}
