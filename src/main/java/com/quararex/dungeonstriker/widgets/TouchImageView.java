/*
 * An ImageView that lets the user drag, pinch-scale and two-finger rotate its image, and can
 * export the transformed image as a bitmap. Each move builds a candidate in tempMatrix from
 * savedMatrix, the snapshot taken when the gesture began, and copies it into drawMatrix. onDraw
 * applies drawMatrix on every draw. fixTranslation and zoomTo change drawMatrix directly and
 * redraw. The view must be created with an Activity context, because the screen size is read from
 * its window manager.
 */
package com.quararex.dungeonstriker.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	/* screen size */
	int viewWidth;
	/**
	 * Screen size, not the view's measured size; captureBitmap uses it as the size of the exported
	 * bitmap.
	 */
	int viewHeight;

	/* tracking touch events */
	float startX = 0;
	float startY = 0;

	/* touch event handling */
	/* Stuff we need for zooming */
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing and angle when the second finger landed; moves scale by the ratio to
	 * startDist and rotate by the difference from startAngle.
	 */
	float startDist = 1f;
	float startAngle = 0;

	/* needed for zooming and image changing */
	Matrix drawMatrix = new Matrix();
	/**
	 * Scratch matrix for each move's candidate, so drawMatrix only changes once the candidate is
	 * accepted.
	 */
	Matrix tempMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	/* mode events */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	int mode = NONE;

	boolean locked = false;

	public TouchImageView(Context context, AttributeSet ats) {
		super(context, ats);
		initDisplay(context);
	}

	public TouchImageView(Context context) {
		this(context, null);
	}

	private void initDisplay(Context context) {
		// adjusting the display size
		DisplayMetrics displayMetrics = new DisplayMetrics();
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		} else {
			throw new RuntimeException("The context is not activity or fragment");
		}
		viewWidth = displayMetrics.widthPixels;
		viewHeight = displayMetrics.heightPixels;
		drawMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Because drawMatrix is reapplied on every draw, invalidate() alone is enough to show a
		// new transform.
		setImageMatrix(drawMatrix);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// first touch on the screen
		case MotionEvent.ACTION_DOWN:
			this.mode = DRAG;
			startX = event.getX();
			startY = event.getY();
			savedMatrix.set(drawMatrix);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startDist = distanceBetweenFingers(event);
			startAngle = angleBetweenFingers(event);
			savedMatrix.set(drawMatrix);
			midPoint(midPoint, event);
			this.mode = ZOOM;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either finger ends the gesture; moves in NONE mode do nothing until a fresh
			// ACTION_DOWN arrives.
			this.mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:

			if (mode == ZOOM) {
				tempMatrix.set(savedMatrix);
				// e.g. fingers that started 100 px apart at 30 degrees and are now 150 px apart at
				// 45 degrees give tScale 1.5 and a 15 degree rotation, both about the starting
				// midpoint.
				float tAngle = angleBetweenFingers(event) - startAngle;
				float tScale = distanceBetweenFingers(event) / startDist;

				tempMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				tempMatrix.postRotate(tAngle, midPoint.x, midPoint.y);
				if (isWithinBounds())
					drawMatrix.set(tempMatrix);
				else
					// keeps image from being cocked
					drawMatrix.set(savedMatrix);

				invalidate();
			} else if (this.mode == DRAG) {
				tempMatrix.set(savedMatrix);
				tempMatrix.postTranslate(event.getX() - startX, event.getY()
						- startY);
				if (isWithinBounds())
					drawMatrix.set(tempMatrix);
				else
					// keeps image from being dragged off of canvas
					drawMatrix.set(savedMatrix);

				invalidate();
			}
			break;
		}
		return true;
	}

	/*
	 * bounds check for the transformed image; currently accepts every matrix
	 */
	private boolean isWithinBounds() {
		return true;
	}

	/** Determine the space between the first two fingers */
	private float distanceBetweenFingers(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** Calculate the degree to be rotated by. */
	private float angleBetweenFingers(MotionEvent event) {
		float angle = (float) Math.toDegrees(Math.atan2(event.getY(0)
				- event.getY(1), event.getX(0) - event.getX(1)));
		return angle;
	}

	/**
	 * Draws the drawable's bitmap through drawMatrix onto a new screen-sized ARGB_8888 bitmap.
	 * With no drawable the result stays blank; a drawable that is not a BitmapDrawable fails the
	 * cast.
	 */
	public Bitmap captureBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		if (drawable != null) {
			canvas.drawBitmap(drawable.getBitmap(), drawMatrix, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

		}
		return bitmap;
	}

	public void resetMatrix() {
		// Resets to identity without calling invalidate, so the change appears on the next draw.
		drawMatrix.reset();
	}

	/**
	 * On each axis, centres the mapped image when it is smaller than the view, otherwise closes
	 * any gap at its edges, then subtracts the given offsets. e.g. image width 600, view width
	 * 1000, left 50 gives deltaX = (1000 - 600) / 2 - 50 = 150, minus translateViewX.
	 */
	public void fixTranslation(int translateViewX, int translateViewY) {
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		Bitmap bitmap = null;
		if (drawable != null) {
			bitmap = drawable.getBitmap();
		}
		if (bitmap != null) {
			Matrix m = new Matrix();
			m.set(drawMatrix);
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(rect);

			float height = rect.height();
			float width = rect.width();

			float deltaX = 0, deltaY = 0;

			int screenHeight = getHeight();
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = getHeight() - rect.bottom;
			}

			int screenWidth = getWidth();
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}

			drawMatrix.postTranslate(deltaX - translateViewX, deltaY
					- translateViewY);
			invalidate();
		}
	}

	public void zoomTo(float targetScale) {
		BitmapDrawable drawable = (BitmapDrawable) getDrawable();
		Bitmap bitmap = null;
		if (drawable != null) {
			bitmap = drawable.getBitmap();
		}
		if (bitmap != null) {
			try {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				int viewWidth = getWidth();
				int viewHeight = getHeight();

				// The scale is relative to the bitmap's own height and is posted onto the current
				// matrix, so it multiplies any existing zoom. e.g. a view 1200 high, a bitmap 800
				// high and a target of 1 give 1.5.
				float scale = viewHeight * targetScale / height;
				drawMatrix.postScale(scale, scale);

				invalidate();

			} catch (Exception e) {

			}
		}

	}

}
