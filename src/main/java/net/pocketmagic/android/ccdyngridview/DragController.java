package net.pocketmagic.android.ccdyngridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;

/**
 * Follows one drag in the dynamic grid: which item is dragged, and a copy of its cell that is
 * drawn under the finger.
 */
public class DragController {

	private int dragPosition = AdapterView.INVALID_POSITION;
	private Bitmap dragBitmap;
	private float x;
	private float y;
	private final Paint paint = new Paint();

	public DragController(Context context) {
		paint.setAlpha(160);
	}

	void startDrag(View cell, int position, float x, float y) {
		dragPosition = position;
		dragBitmap = Bitmap.createBitmap(Math.max(1, cell.getWidth()), Math.max(1, cell.getHeight()),
				Bitmap.Config.ARGB_8888);
		cell.draw(new Canvas(dragBitmap));
		moveTo(x, y);
	}

	boolean isDragging() {
		return dragPosition != AdapterView.INVALID_POSITION;
	}

	void moveTo(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Ends the drag and gives the position of the item that was dragged. */
	int endDrag() {
		int position = dragPosition;
		dragPosition = AdapterView.INVALID_POSITION;
		dragBitmap = null;
		return position;
	}

	void draw(Canvas canvas) {
		if (dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, x - dragBitmap.getWidth() / 2, y - dragBitmap.getHeight() / 2, paint);
		}
	}
}
