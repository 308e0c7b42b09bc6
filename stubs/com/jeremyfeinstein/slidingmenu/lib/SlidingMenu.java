// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), not served by Maven
// Central as a jar: a content view (above) with a menu view (behind) under it. Showing the menu
// shifts the content aside by the menu's width (the view's width less the behind offset) and shows
// the menu there; showing the content puts it back. No sliding animation: the menu is drawn only
// fully open. A horizontal swipe on the content (where the touch mode allows) opens the menu; a
// tap or swipe back on the shifted content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

    /** attachToActivity styles: the whole window (with its title/action bar) or only the content slides. */
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Where a swipe on the content may start: near the menu's edge, anywhere, or nowhere. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Side the menu sits on. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenListener {
        void onOpen();
    }

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;
    private View content;
    private View menu;
    private boolean menuShowing;
    private int mode = LEFT;
    private int behindOffset;
    private float fadeDegree;
    private int shadowWidth;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private CanvasTransformer behindCanvasTransformer;
    private OnOpenListener onOpenListener;

    private final int touchSlop;
    private final int touchMargin;
    private final Paint shadowPaint = new Paint();
    private float downX;
    private float downY;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        addView(behindFrame);
        addView(aboveFrame);
        behindFrame.setVisibility(INVISIBLE);
    }

    /**
     * Moves the activity's current view (call after setContentView) into this view's content and puts
     * this view in its place: SLIDING_CONTENT moves the content view, SLIDING_WINDOW the whole
     * window including its title/action bar.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup host;
        if (slideStyle == SLIDING_WINDOW) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            host = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        View current = host.getChildAt(0);
        if (current != null) {
            host.removeView(current);
            if (current.getBackground() == null) {
                // The window background would show the menu through the content: give it its own.
                TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
                current.setBackgroundResource(a.getResourceId(0, 0));
                a.recycle();
            }
            setContent(current);
        }
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        content = view;
        aboveFrame.removeAllViews();
        aboveFrame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(int layoutRes) {
        setContent(LayoutInflater.from(getContext()).inflate(layoutRes, aboveFrame, false));
    }

    public View getContent() {
        return content;
    }

    public void setMenu(View view) {
        menu = view;
        behindFrame.removeAllViews();
        behindFrame.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, behindFrame, false));
    }

    public View getMenu() {
        return menu;
    }

    /** LEFT or RIGHT. */
    public void setMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    /** Width of content left visible beside the open menu, in pixels. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    public void setBehindOffsetRes(int dimenRes) {
        setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
    }

    /**
     * How much the menu darkens while partly open. Kept for the setting only: without animation the
     * menu is drawn only fully open, where the fade is none.
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Width of the shadow drawn on the content's edge beside the open menu, in pixels. */
    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    /** TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE. */
    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        behindCanvasTransformer = transformer;
        invalidate();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Shows the menu; calls the OnOpenListener when it was closed. */
    public void showMenu() {
        if (menuShowing) return;
        menuShowing = true;
        applyState();
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    public void showContent() {
        if (!menuShowing) return;
        menuShowing = false;
        applyState();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void applyState() {
        int shift = menuShowing ? menuWidth() : 0;
        aboveFrame.setTranslationX(mode == LEFT ? shift : -shift);
        behindFrame.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        aboveFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
        behindFrame.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        aboveFrame.layout(0, 0, width, height);
        int menuWidth = behindFrame.getMeasuredWidth();
        int left = mode == LEFT ? 0 : width - menuWidth;
        behindFrame.layout(left, 0, left + menuWidth, height);
        applyState();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != behindFrame || behindCanvasTransformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        behindCanvasTransformer.transformCanvas(canvas, menuShowing ? 1f : 0f);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return result;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!menuShowing || shadowWidth <= 0) return;
        // The shadow falls from the content's edge onto the menu.
        float edge = mode == LEFT ? menuWidth() : getWidth() - menuWidth();
        float outer = mode == LEFT ? edge - shadowWidth : edge + shadowWidth;
        shadowPaint.setShader(new LinearGradient(edge, 0, outer, 0, Color.argb(96, 0, 0, 0),
                Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(Math.min(edge, outer), 0, Math.max(edge, outer), getHeight(), shadowPaint);
    }

    private boolean onShiftedContent(float x) {
        return mode == LEFT ? x >= menuWidth() : x <= getWidth() - menuWidth();
    }

    private boolean swipeMayStart(float x) {
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) return true;
        if (touchModeAbove == TOUCHMODE_MARGIN) {
            return mode == LEFT ? x <= touchMargin : x >= getWidth() - touchMargin;
        }
        return false;
    }

    /** Positive when the horizontal distance points the way that opens the menu. */
    private float openingDistance(float dx) {
        return mode == LEFT ? dx : -dx;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return menuShowing && onShiftedContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                return !menuShowing && swipeMayStart(downX) && openingDistance(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return menuShowing && onShiftedContent(ev.getX());
            case MotionEvent.ACTION_UP:
                float opening = openingDistance(ev.getX() - downX);
                if (menuShowing && opening < touchSlop) {
                    // A tap or a swipe back on the shifted content closes the menu.
                    showContent();
                } else if (!menuShowing && opening > touchSlop) {
                    showMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
