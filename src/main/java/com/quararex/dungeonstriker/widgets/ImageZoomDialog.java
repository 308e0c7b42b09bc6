/*
 * Shows the image named by the "img_url" intent extra full screen and lets the user pan it with
 * one finger and pinch-zoom it with two. Touch handling keeps two matrices: savedMatrix is a
 * snapshot taken when a gesture starts, and currentMatrix is rebuilt from that snapshot on every
 * move. Each move therefore applies the total offset or scale since the gesture began instead of
 * piling up per-event changes. After every touch event, clampScale limits the zoom and re-centres
 * the image before the matrix is pushed to the view. A one-finger tap that moves less than a pixel
 * closes the activity.
 */
package com.quararex.dungeonstriker.widgets;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ToastUtils;

public class ImageZoomDialog extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	private Bitmap zoomedBitmap;
	/**
	 * Transform currently shown on the image view; rebuilt from savedMatrix on each move event.
	 */
	Matrix currentMatrix = new Matrix();

	/**
	 * Snapshot of currentMatrix taken at ACTION_DOWN and when a second finger lands; every drag or
	 * pinch step is applied on top of it.
	 */
	Matrix savedMatrix = new Matrix();;

	// Remember some things for zooming
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began; the pinch scale is the current spacing divided by this
	 * value.
	 */
	float oldDist = 1f;
	private float scaleX = 1f;
	private float scaleY = 1f;

	private static final double ZOOM_IN_FACTOR = 1.25;
	private static final double ZOOM_OUT_FACTOR = 0.8;

	// imageView
	ImageView imageView;
	ViewSwitcher viewSwitcher;
	private Button zoomInButton;
	private Button zoomOutButton;
	String fileName;
	Bitmap bitmap;

	private int state = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_image_zoom_dialog);
		initViews();
		loadImageFromIntent();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		actionBar.hide();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the file name is carried across recreation; the matrices and touch mode start fresh
		// in the new instance.
		outState.putString("file_name", fileName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		fileName = savedInstanceState.getString("file_name");
	}

	DisplayMetrics displayMetrics;
	Button saveButton;

	private void initViews() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		imageView = (ImageView) findViewById(R.id.imagezoomdialog_image);
		imageView.setOnTouchListener(this);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.imagezoomdialog_view_switcher);

		saveButton = (Button) findViewById(R.id.btn_save);
		
		saveButton.setOnClickListener(new SaveImageClickListener(this));
	}

	private void loadImageFromIntent() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("img_url");
		loadImage(url);
	}

	private void loadImage(String imgUrl) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView,
				new ImageLoadListener(this));
	}

	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;

	/*
	 * Current touch mode: none, drag or zoom
	 */
	int touchMode = MODE_NONE;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking strips the pointer index from the action, so second-finger down and up events
		// match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			ToastUtils.log(pageName, "mode=DRAG");
			touchMode = MODE_DRAG;

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = distanceBetweenFingers(event);
			ToastUtils.log(pageName, "oldDist=" + oldDist);
			// Pinches that start with fingers under 10 px apart are ignored, which also keeps
			// oldDist well away from zero before it is used as a divisor.
			if (oldDist > 10f) {
				savedMatrix.set(currentMatrix);
				midPoint(midPoint, event);
				touchMode = MODE_ZOOM;
				ToastUtils.log(pageName,"mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Movement under 1 px on both axes counts as a tap and closes the viewer. Lifting one
			// finger of a pinch happens in MODE_ZOOM, so it never closes the viewer.
			if (touchMode == MODE_DRAG
					&& Math.abs(event.getX() - startPoint.x) < 1
					&& Math.abs(event.getY() - startPoint.y) < 1)
				finish();
			touchMode = MODE_NONE;
			ToastUtils.log(pageName,"mode=NONE");
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == MODE_DRAG) {

				// Resetting to the snapshot first makes the offset the total since ACTION_DOWN
				// rather than an increment per move.
				currentMatrix.set(savedMatrix);
				currentMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y); // create the transformation
														// in the matrix of points

			} else if (touchMode == MODE_ZOOM) {
				// pinch zooming
				float newDist = distanceBetweenFingers(event);
				ToastUtils.log(pageName,"newDist=" + newDist);

				// e.g. fingers that started 200 px apart and are now 300 px apart give tScale 1.5,
				// applied about the midpoint recorded when the pinch began.
				if (newDist > 10f) {
					currentMatrix.set(savedMatrix);
					float tScale = newDist / oldDist;
					currentMatrix.postScale(tScale, tScale, midPoint.x,
							midPoint.y);
				}
			}
			break;
		}

		// Perform the transformation, clamped first so the view never shows an unclamped matrix
		clampScale();
		view.setImageMatrix(currentMatrix);
		return true; // indicate event was handled
	}

	final void clampScale() {
		float[] f = new float[9];
		currentMatrix.getValues(f);

		// While zooming, keep the scale between the fit scale and MAX_SCALE.
		if (touchMode == MODE_ZOOM) {
			// Limits apply only while pinching. Below the fit scale, the matrix becomes a plain
			// minScale scale with no translation, and centerImage then repositions it. Above
			// MAX_SCALE, the matrix falls back to the snapshot taken when the pinch started.
			if (f[android.graphics.Matrix.MSCALE_X] < minScale)
				currentMatrix.setScale(minScale, minScale);
			if (f[android.graphics.Matrix.MSCALE_X] > MAX_SCALE)
				currentMatrix.set(savedMatrix);
		}

		centerImage();
	}

	static final float MAX_SCALE = 4f;
	/**
	 * Set by fitBitmapToScreen and 0 until then, so before a bitmap is fitted the lower clamp
	 * never triggers.
	 */
	float minScale;

	/**
	 * Scale the image down so it fits the screen width. Images narrower than
	 * the screen keep their size.
	 */
	final void fitBitmapToScreen() {
		if (bitmap != null) {
			ToastUtils.log("", "dm.widthPixels="
					+ displayMetrics.widthPixels + "bitmap.getWidth()="
					+ bitmap.getWidth());
			// e.g. a 2160 px wide bitmap on a 1080 px screen gives minScale 0.5; a 720 px bitmap
			// keeps 1, so small images are never enlarged.
			if (bitmap.getWidth() >= displayMetrics.widthPixels) {
				minScale = ((float) displayMetrics.widthPixels) / bitmap.getWidth();
			} else
				minScale = 1;
			if (minScale < 1.0) {
				currentMatrix.postScale(minScale, minScale);
			}
		}
	}

	private void centerImage() {
		translateToCenter(true, true);
	}

	/**
	 * Maps the bitmap's bounds through the current matrix and shifts each requested axis. An image
	 * smaller than the screen on that axis is centred; a larger one is pulled so no gap shows at
	 * its leading or trailing edge. It does nothing until a bitmap is set.
	 */
	protected void translateToCenter(boolean horizontal, boolean vertical) {
		if (bitmap != null) {
			Matrix m = new Matrix();
			m.set(currentMatrix);
			RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
			m.mapRect(rect);

			float height = rect.height();
			float width = rect.width();

			float deltaX = 0, deltaY = 0;

			if (vertical) {
				int screenHeight = displayMetrics.heightPixels;

				if (height < screenHeight) {

					// e.g. image height 800 on a 1920 px screen with top at 100 gives deltaY =
					// (1920 - 800) / 2 - 100 = 460.
					deltaY = (screenHeight - height) / 2 - rect.top;
				} else if (rect.top > 0) {
					deltaY = -rect.top;
				} else if (rect.bottom < screenHeight) {
					deltaY = imageView.getHeight() - rect.bottom;
				}
			}
			if (horizontal) {
				int screenWidth = displayMetrics.widthPixels;
				if (width < screenWidth) {
					deltaX = (screenWidth - width) / 2 - rect.left;
				} else if (rect.left > 0) {
					deltaX = -rect.left;
				} else if (rect.right < screenWidth) {
					deltaX = screenWidth - rect.right;
				}
			}

			currentMatrix.postTranslate(deltaX, deltaY);
		}
	}

	/** Determine the space between the first two fingers */
	@SuppressLint("NewApi")
	private float distanceBetweenFingers(MotionEvent event) {
		// Pointers 0 and 1 must both exist. Callers use this only on ACTION_POINTER_DOWN or in
		// MODE_ZOOM, which is set after a second finger lands and cleared when one lifts.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	@SuppressLint("NewApi")
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public void onClick(View v) {

		if (v == zoomInButton) {
			zoomIn();

		} else if (v == zoomOutButton) {
			zoomOut();
		}

	}

	private void zoomOut() {
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		scaleX *= ZOOM_OUT_FACTOR;
		scaleY *= ZOOM_OUT_FACTOR;

		Matrix m = new Matrix();
		m.postScale(scaleX, scaleY);
		zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight,
				m, true);
		imageView.setImageBitmap(zoomedBitmap);
	}

	private void zoomIn() {
		try {
			int bmpWidth = bitmap.getWidth();
			int bmpHeight = bitmap.getHeight();
			scaleX *= ZOOM_IN_FACTOR;
			scaleY *= ZOOM_IN_FACTOR;

			Matrix m = new Matrix();
			m.postScale(scaleX, scaleY);
			zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth,
					bmpHeight, m, true);
			imageView.setImageBitmap(zoomedBitmap);
		} catch (Exception e) {

		}

	}
}
