// Stand-in for the B4A runtime: the keywords that modules call, over the Android classes.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;

	public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
	}

	public static class Colors {
		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Gravity {
		public static final int FILL = android.view.Gravity.FILL;
	}

	public static class DateTime {
		public static long getNow() {
			return System.currentTimeMillis();
		}
	}

	/** Files: the assets folder ("AssetsDir") or a folder of the device, one list item per line. */
	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternal() {
			return BA.applicationContext.getFilesDir().toString();
		}

		public static boolean Exists(String dir, String fileName) {
			return new java.io.File(dir, fileName).exists();
		}

		public static InputStream OpenInput(String dir, String fileName) throws IOException {
			if (dir.equals(getDirAssets()))
				return BA.applicationContext.getAssets().open(fileName);
			return new FileInputStream(new java.io.File(dir, fileName));
		}

		public static List ReadList(String dir, String fileName) throws IOException {
			List list = new List();
			try (InputStream in = OpenInput(dir, fileName)) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				list.setObject(new ArrayList<Object>(text.lines().toList()));
			}
			return list;
		}

		public static void WriteList(String dir, String fileName, List list) throws IOException {
			ArrayList<String> lines = new ArrayList<String>();
			for (Object item : list.getObject())
				lines.add(String.valueOf(item));
			Files.write(new java.io.File(dir, fileName).toPath(), lines, StandardCharsets.UTF_8);
		}
	}

	public static double Abs(double number) {
		return Math.abs(number);
	}

	public static long Round(double number) {
		return Math.round(number);
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		BitmapWrapper bitmap = new BitmapWrapper();
		bitmap.Initialize(dir, fileName);
		return bitmap;
	}

	/** Starts a module's activity, given its class, or an Intent. */
	public static void StartActivity(BA ba, Object activity) {
		// In this stub a module given by name as a String fails the class cast. B4A's
		// StartActivity, by contrast, also accepts a module's name.
		Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.context, (Class<?>) activity);
		ba.context.startActivity(intent);
	}
}
