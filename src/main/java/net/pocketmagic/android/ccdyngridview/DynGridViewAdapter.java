/*
 * Holds the ordered DynGridViewItemData list that DynGridView shows and edits. getView builds an
 * ImageView for each cell and highlights mSelectPosition, and swaps and removals from the grid
 * clear that selection. Effects re-read the selected picture from CommandsPreset.selectedUrls at
 * the same index, so that list must stay in the items' order. Each effect also records, per index
 * in CommandsPreset.effectBool, whether an effect is on. Rotations act on the picture as it now
 * stands, and storeImage passes on a copy of the list.
 */
package net.pocketmagic.android.ccdyngridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galleto.slideshowmaker.BitmapScalingUtil;
import com.mivivel.utils.CommandsPreset;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows each item's picture in its cell. Effects and rotations act on the selected picture.
 */
public class DynGridViewAdapter extends BaseAdapter {

	private static final int SELECTED_COLOR = 0xffffc107;
	/**
	 * Effect codes chosen by the public apply methods.
	 */
	private static final int NONE = 0, REFLECTION = 1, SEPIA = 2, GRAYSCALE = 3, ROUNDED = 4;

	private final Context mContext;
	private final List<DynGridViewItemData> mItems;
	/**
	 * -1 means no selection, and hasSelection treats any index outside the list the same way.
	 */
	private int mSelectPosition = -1;

	public DynGridViewAdapter(Context context, List<DynGridViewItemData> items) {
		mContext = context;
		mItems = items;
	}

	public int getCount() {
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		// Ids travel with the items, so after a swap each id still names its own picture.
		return mItems.get(position).getId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DynGridViewItemData item = mItems.get(position);
		// Reuses the cell when the grid offers an ImageView and builds one otherwise. Size,
		// padding and background are set every time because a reused cell may have shown another
		// item.
		ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		cell.setLayoutParams(new AbsListView.LayoutParams(item.itemWidth, item.itemHeight));
		cell.setPadding(item.itemPadding, item.itemPadding, item.itemPadding, item.itemPadding);
		cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (position == mSelectPosition) {
			cell.setBackgroundColor(SELECTED_COLOR);
		} else {
			cell.setBackgroundResource(item.backgroundRes);
		}
		cell.setImageBitmap(item.getImageRes());
		return cell;
	}

	public void setSelectPosition(int position) {
		mSelectPosition = position;
		// Redraws every cell so the old highlight goes and the new one shows.
		notifyDataSetChanged();
	}

	void swapItems(int positionOne, int positionTwo) {
		Collections.swap(mItems, positionOne, positionTwo);
		// Cleared after a reorder because the index no longer points at the same picture.
		mSelectPosition = -1;
		notifyDataSetChanged();
	}

	void removeItem(int position) {
		mItems.remove(position);
		mSelectPosition = -1;
		notifyDataSetChanged();
	}

	/** Hands the items, in their current order, to the preview and the save. */
	public void storeImage() {
		// A fresh ArrayList, so later swaps or removals here don't change the stored order.
		CommandsPreset.setItemList(new ArrayList<DynGridViewItemData>(mItems));
	}

	public void applyNoeffect(int size) {
		applyEffect(NONE, size);
	}

	public void applyImageReflactioneffect(int size) {
		applyEffect(REFLECTION, size);
	}

	public void applyeSepiaffect(int size) {
		applyEffect(SEPIA, size);
	}

	public void applyeGrayscaleffect(int size) {
		applyEffect(GRAYSCALE, size);
	}

	public void applyRoundedCornereffect(int size) {
		applyEffect(ROUNDED, size);
	}

	public void applyLeftRotation() {
		rotate(-90);
	}

	public void applyRightRotation() {
		rotate(90);
	}

	private boolean hasSelection() {
		return mSelectPosition >= 0 && mSelectPosition < mItems.size();
	}

	private void rotate(float degrees) {
		if (!hasSelection()) {
			return;
		}
		DynGridViewItemData item = mItems.get(mSelectPosition);
		Bitmap picture = item.getImageRes();
		Matrix rotation = new Matrix();
		rotation.postRotate(degrees);
		// Building the bitmap through the matrix gives it the turned size, so 300 by 450 becomes
		// 450 by 300.
		item.setImageRes(Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), rotation, true));
		notifyDataSetChanged();
	}

	/**
	 * Gives the selected item its picture as it was picked, scaled to size by size, with the effect
	 * applied on it.
	 */
	private void applyEffect(int effect, int size) {
		if (!hasSelection()) {
			return;
		}
		Bitmap picked;
		try {
			// Starts from the picked file each time, so effects replace one another instead of
			// stacking. A file that can't be read leaves both the picture and its flag unchanged.
			picked = BitmapScalingUtil.bitmapFromUri(mContext, Uri.parse(CommandsPreset.selectedUrls.get(mSelectPosition)));
		} catch (IOException e) {
			return;
		}
		// The result is forced square, size by size, whatever the picture's shape.
		Bitmap picture = Bitmap.createScaledBitmap(picked, size, size, true);
		if (effect == REFLECTION) {
			picture = reflection(picture);
		} else if (effect == SEPIA || effect == GRAYSCALE) {
			ColorMatrix colors = new ColorMatrix();
			// Saturation 0 turns the picture gray, and sepia then scales the channels, so a gray
			// of 200 becomes (200, 190, 164).
			colors.setSaturation(0);
			if (effect == SEPIA) {
				ColorMatrix tint = new ColorMatrix();
				tint.setScale(1f, 0.95f, 0.82f, 1f);
				colors.postConcat(tint);
			}
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(colors));
			picture = draw(picture, paint, false);
		} else if (effect == ROUNDED) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			// The shader fills a rounded rectangle with the picture, and the area outside the
			// corners stays transparent.
			picture = draw(picture, paint, true);
		}
		mItems.get(mSelectPosition).setImageRes(picture);
		// true for any effect, false for NONE.
		CommandsPreset.effectBool.set(mSelectPosition, effect != NONE);
		notifyDataSetChanged();
	}

	private static Bitmap draw(Bitmap picture, Paint paint, boolean rounded) {
		Bitmap out = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		if (rounded) {
			// The corner radius is an eighth of the width, so a 400-pixel picture gets 50.
			float radius = picture.getWidth() / 8f;
			canvas.drawRoundRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()), radius, radius, paint);
		} else {
			canvas.drawBitmap(picture, 0, 0, paint);
		}
		return out;
	}

	/** The picture with its lower half mirrored below it, fading out. */
	private static Bitmap reflection(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		// Takes the bottom height/2 rows flipped vertically. For a height of 200, rows 100 to 199
		// become a 100-row mirror with row 199 on top.
		Bitmap mirror = Bitmap.createBitmap(picture, 0, height / 2, width, height / 2, flip, false);
		// The output is 1.5 times as tall, so 200 becomes 300.
		Bitmap out = Bitmap.createBitmap(width, height + height / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(picture, 0, 0, null);
		canvas.drawBitmap(mirror, 0, height, null);
		Paint fade = new Paint();
		// DST_IN keeps the mirror's pixels scaled by the gradient's alpha, from 0x70 at the join
		// down to 0 at the bottom edge.
		fade.setShader(new LinearGradient(0, height, 0, out.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, height, width, out.getHeight(), fade);
		return out;
	}
}
