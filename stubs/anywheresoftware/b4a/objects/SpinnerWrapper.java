// Stand-in for the B4A runtime: a spinner whose items come from its layout.
package anywheresoftware.b4a.objects;

public class SpinnerWrapper extends ViewWrapper<android.widget.Spinner> {
	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		getObject().setSelection(index);
	}
}
