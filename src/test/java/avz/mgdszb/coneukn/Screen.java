/*
 * Drives a view as a user would: taps it with a down-up touch pair at one point, and lists the
 * strings it draws by rendering it offscreen through a canvas that records drawText calls.
 */
package avz.mgdszb.coneukn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** What a user does to a view and sees of it: taps, and the texts it draws. */
final class Screen
{
	static void tap(View pView, float pX, float pY)
	{
		long t = SystemClock.uptimeMillis();
		pView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pX, pY, 0));
		// Same down time, 50 ms later, so both events form one short gesture.
		pView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pX, pY, 0));
	}

	static List<String> texts(View pView)
	{
		final List<String> drawn = new ArrayList<String>();
		// createBitmap rejects a zero width or height, so the view must already be laid out.
		Bitmap bitmap = Bitmap.createBitmap(pView.getWidth(), pView.getHeight(), Bitmap.Config.ARGB_8888);
		pView.draw(new Canvas(bitmap)
		{
			@Override
			public void drawText(String pText, float pX, float pY, Paint pPaint)
			{
				drawn.add(pText);
				super.drawText(pText, pX, pY, pPaint);
			}
		});
		return drawn;
	}
}
