package net.pocketmagic.android.ccdyngridview;

import android.content.Context;
import android.widget.ImageView;

/**
 * The trash zone of the dynamic grid: an item dropped on it is removed. Its drawable's level 2
 * shows while a dragged item is over it, level 0 otherwise.
 */
public class DeleteZone extends ImageView {

	public DeleteZone(Context context) {
		super(context);
	}

	/** Whether the screen point lies on the zone; the zone shows its red level while it does. */
	boolean isOver(float screenX, float screenY) {
		int[] at = new int[2];
		getLocationOnScreen(at);
		boolean over = screenX >= at[0] && screenX < at[0] + getWidth()
				&& screenY >= at[1] && screenY < at[1] + getHeight();
		setImageLevel(over ? 2 : 0);
		return over;
	}
}
