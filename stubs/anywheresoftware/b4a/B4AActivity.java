// Stand-in for the B4A runtime: the menu side of a module's activity.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
