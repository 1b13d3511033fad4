// Stand-in for the B4A runtime: draws onto a bitmap of the view's size, shown as the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public Canvas canvas;

	/** The size set on the view counts before the view is laid out again. */
	@SuppressWarnings("deprecation")
	public void Initialize(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The new bitmap starts blank and replaces the view's background, so the old background is
		// not copied onto it; the B4A runtime instead draws the view's existing background onto
		// the canvas during initialization.
		Bitmap bitmap = Bitmap.createBitmap(lp.width > 0 ? lp.width : view.getWidth(),
				lp.height > 0 ? lp.height : view.getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}

	private static Paint paint(int color, boolean filled, float strokeWidth) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	public void DrawColor(int color) {
		canvas.drawColor(color);
	}

	public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
		canvas.drawBitmap(bitmap, source, destination, null);
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect, paint(color, filled, strokeWidth));
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = Common.File.OpenInput(dir, fileName)) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
