// Stand-in for the B4A runtime: a check box.
package anywheresoftware.b4a.objects;

public class CheckBoxWrapper extends ViewWrapper<android.widget.CheckBox> {
	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}
}
