/*
 * An abstract ImageView that clips its drawable to a mask bitmap supplied by subclasses. onDraw
 * draws the drawable into an offscreen layer, draws the mask over it with DST_IN so only pixels
 * where the mask is opaque survive, then restores the canvas. The mask is created lazily and
 * created again if it has been recycled.
 */
package com.quararex.dungeonstriker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws an image only on the opaque area of the given mask bitmap.
 */
public abstract class MaskedImageView extends ImageView {
    
    /**
     * DST_IN keeps the destination (the image) scaled by the source (the mask) alpha: mask alpha 0
     * erases the image, and alpha 255 leaves it intact.
     */
    private static final Xfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Bitmap maskBitmap;
    
    private Paint paint;

    public MaskedImageView(Context context) {
        super(context);
    }

    public MaskedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Provide the mask bitmap for drawing.
     */
    public abstract Bitmap createMaskBitmap();
    
    @Override
    protected void onDraw(Canvas canvas) {
 
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
 
        int saveCount = -1;
        try {
            // The paint is built once, on the first draw with a drawable; bitmap filtering is off
            // because the mask is drawn unscaled.
            if (paint == null) {
                paint = new Paint();
                paint.setFilterBitmap(false);
                paint.setXfermode(MASK_MODE);
            }
            
            // offscreen layer for masking
            saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG 
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
 
            // draw image
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
 
            // draw the mask
            if (maskBitmap == null || maskBitmap.isRecycled()) {
                maskBitmap = createMaskBitmap();
            }
            // The mask is drawn unscaled at 0,0, so its size decides how much of the view it
            // covers.
            canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
 
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append("Failed to draw masked image. View ID = ").append(getId()).append(", cause = ").append(e);
            System.out.println("localStringBuilder==" + builder);
        } finally {
            // saveCount stays -1 when saveLayer never ran, so restore is skipped; otherwise the
            // layer is composited back even after an exception.
            if (saveCount != -1) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

}
