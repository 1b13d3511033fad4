// Stand-in for the B4A runtime: an intent parsed from a URI.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize2(String uri, int flags) throws java.net.URISyntaxException {
		setObject(Intent.parseUri(uri, flags));
	}
}
