// Stand-in for the SlidingMenu library, which Maven Central does not serve: a small working
// replacement with only the members that NavigationMenu calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu layer under the activity's window content. The content slides aside, without animation,
 * to uncover the left or the right side, and a swipe inward from a screen edge opens that side.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;

    /** Width in dp of the screen edges where a swipe may start. */
    private static final int MARGIN_DP = 48;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchMode = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    /** 1 while the left side is open, -1 while the right side is, 0 while the content covers all. */
    private int open;
    /** The side whose edge the current touch started from, as in {@link #open}, else 0. */
    private int swipe;
    private float downX;

    public SlidingMenu(Activity activity) {
        super(activity);
        behind = new FrameLayout(activity);
        behind.setVisibility(INVISIBLE);
        above = new FrameLayout(activity);
        addView(behind);
        addView(above);
    }

    /**
     * Takes the window's content, action bar included, above the menu layer and puts this view in
     * its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        above.addView(content);
        decor.addView(this);
        // The content is opaque, as the window is, so the menu shows only where it slid away.
        TypedArray background = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        above.setBackgroundResource(background.getResourceId(0, 0));
        background.recycle();
    }

    /** Inflates the left menu into the menu layer. */
    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        View.inflate(getContext(), layoutResId, behind);
    }

    /** Which sides may open: {@link #LEFT}, {@link #RIGHT} or {@link #LEFT_RIGHT}. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getResources().getDrawable(resId);
    }

    /** Pixels of the content left on screen while a menu is open. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behind.setPadding(0, 0, offset, 0);
    }

    /** Without animation an open menu is never partly covered, so there is nothing to fade. */
    public void setFadeDegree(float degree) {
    }

    public void showMenu() {
        if (mode != RIGHT) {
            slide(1);
        }
    }

    public void showSecondaryMenu() {
        if (mode != LEFT) {
            slide(-1);
        }
    }

    public void showContent() {
        slide(0);
    }

    private void slide(int side) {
        open = side;
        behind.setVisibility(side == 1 ? VISIBLE : INVISIBLE);
        above.setTranslationX(side * (getWidth() - behindOffset));
        invalidate();
    }

    /** Draws the shadow along the content's edge that faces the open side. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Drawable edge = open == 1 || mode == RIGHT ? shadow : secondaryShadow;
        if (open == 0 || edge == null) {
            return;
        }
        int left = (int) above.getTranslationX() + (open == 1 ? -shadowWidth : getWidth());
        edge.setBounds(left, 0, left + shadowWidth, getHeight());
        edge.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swiped(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swiped(event) || swipe != 0;
    }

    /** Opens the side whose edge a touch started from once it has moved inward past the slop. */
    private boolean swiped(MotionEvent event) {
        if (touchMode != TOUCHMODE_MARGIN || open != 0) {
            return false;
        }
        float x = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float margin = MARGIN_DP * getResources().getDisplayMetrics().density;
            swipe = x < margin ? 1 : x > getWidth() - margin ? -1 : 0;
            downX = x;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && swipe != 0
                && (x - downX) * swipe > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            if (swipe == 1) {
                showMenu();
            } else {
                showSecondaryMenu();
            }
            swipe = 0;
            return open != 0;
        }
        return false;
    }
}
