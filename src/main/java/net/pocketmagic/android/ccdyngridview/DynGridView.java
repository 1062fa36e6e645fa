/*
 * Turns touches into grid edits. Taps go straight to the listener. A long press hands the cell to
 * the DragController and swaps the top view for the DeleteZone. While dragging, onTouchEvent takes
 * every event, moving the copy and lighting the zone, until ACTION_UP drops the item on a cell,
 * which swaps them, or on the zone, which removes it, through the DynGridViewAdapter. The
 * listener, drag controller and adapter must be set before items are pressed.
 */
package net.pocketmagic.android.ccdyngridview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose items can be rearranged: a tap reports the item, a long press starts dragging it,
 * a drop on another cell swaps the two, and a drop on the delete zone removes it. While an item
 * is dragged, the delete zone shows in place of the top view.
 */
public class DynGridView extends GridView implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * onItemsChanged gets the two swapped positions, and onItemDeleted gets the removed item's
	 * position and id before it leaves the adapter.
	 */
	public interface DynGridViewListener {
		void onItemClick(View v, int position, int id);

		void onItemFavClick(View v, int position, int id);

		void onDragStart();

		void onDragStop();

		void onItemsChanged(int positionOne, int positionTwo);

		void onItemDeleted(int position, int id);
	}

	private DynGridViewListener mListener;
	private View mTopView;
	private DeleteZone mDeleteZone;
	private DragController mDragController;
	/**
	 * Last touch point in the grid's own coordinates, taken from every event. The long press
	 * arrives later with no coordinates, so it starts the drag from this point.
	 */
	private float mLastX;
	private float mLastY;

	public DynGridView(Context context) {
		super(context);
		// AUTO_FIT lets the column count follow the column width set in setAdapter.
		setNumColumns(AUTO_FIT);
		setOnItemClickListener(this);
		setOnItemLongClickListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The column width comes from the first item. An empty adapter or an adapter of another
		// kind keeps the current width.
		if (adapter instanceof DynGridViewAdapter && !adapter.isEmpty()) {
			setColumnWidth(((DynGridViewItemData) adapter.getItem(0)).itemWidth);
		}
		super.setAdapter(adapter);
	}

	public void setSpacing(int spacing) {
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
	}

	public void setDynGridViewListener(DynGridViewListener listener) {
		mListener = listener;
	}

	public void setTopView(View topView) {
		mTopView = topView;
	}

	public void setDeleteView(DeleteZone deleteZone) {
		mDeleteZone = deleteZone;
		// Stays hidden until a drag starts.
		mDeleteZone.setVisibility(View.INVISIBLE);
	}

	public void setDragController(DragController dragController) {
		mDragController = dragController;
	}

	/** Swipe gestures are not detected. */
	public void setSwipeEnabled(boolean enabled) {
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mListener.onItemClick(view, position, (int) id);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		mDragController.startDrag(view, position, mLastX, mLastY);
		showDeleteZone(true);
		mListener.onDragStart();
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mLastX = event.getX();
		mLastY = event.getY();
		// Without a drag the grid handles the event itself, which is how taps and long presses get
		// detected.
		if (mDragController == null || !mDragController.isDragging()) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mDragController.moveTo(mLastX, mLastY);
				// Called for its side effect: the zone turns red while the finger is over it.
				overDeleteZone(mLastX, mLastY);
				break;
			case MotionEvent.ACTION_UP:
				// endDrag clears the drag state, so the dragged position is taken from its return
				// value.
				drop(mDragController.endDrag(), mLastX, mLastY);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel ends the drag with no swap or removal.
				mDragController.endDrag();
				showDeleteZone(false);
				mListener.onDragStop();
				break;
		}
		// Redraws so that dispatchDraw paints the copy at its new place, or drops it once the drag
		// has ended.
		invalidate();
		return true;
	}

	private void drop(int from, float x, float y) {
		DynGridViewAdapter adapter = (DynGridViewAdapter) getAdapter();
		if (overDeleteZone(x, y)) {
			// The listener hears of the deletion before removeItem, while getItemId(from) still
			// names the dragged item.
			mListener.onItemDeleted(from, (int) adapter.getItemId(from));
			adapter.removeItem(from);
		} else {
			// pointToPosition gives INVALID_POSITION over spacing or empty space, so such a drop
			// changes nothing, and neither does a drop back on the same cell.
			int to = pointToPosition((int) x, (int) y);
			if (to != INVALID_POSITION && to != from) {
				adapter.swapItems(from, to);
				mListener.onItemsChanged(from, to);
			}
		}
		showDeleteZone(false);
		mListener.onDragStop();
	}

	private boolean overDeleteZone(float x, float y) {
		if (mDeleteZone == null) {
			return false;
		}
		int[] at = new int[2];
		// DeleteZone compares screen coordinates, so the grid's screen origin is added. With the
		// grid at (0, 120), a touch at (50, 30) checks screen point (50, 150).
		getLocationOnScreen(at);
		return mDeleteZone.isOver(at[0] + x, at[1] + y);
	}

	private void showDeleteZone(boolean dragging) {
		if (mTopView != null) {
			mTopView.setVisibility(dragging ? View.INVISIBLE : View.VISIBLE);
		}
		if (mDeleteZone != null) {
			mDeleteZone.setVisibility(dragging ? View.VISIBLE : View.INVISIBLE);
			// Level 0 keeps the zone from coming up already red on the next drag.
			mDeleteZone.setImageLevel(0);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragController != null) {
			// Drawn after the children, so the dragged copy paints above every cell.
			mDragController.draw(canvas);
		}
	}
}
