package almerex.celebratepride.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import almerex.celebratepride.LeftMenuFragment;
import almerex.celebratepride.R;
import almerex.celebratepride.ScreenUtils;

/**
 * API representation of the navigation slide out menu.
 * <p/>
 * The slide out menu has a Left and a Right menu where they can either be
 * enabled or disabled.
 */


public class NavigationMenu {

    /**
     * Null until initialize(), so every method except setMenu and setLeftMenu throws before it.
     */
    private SlidingMenu menu;
    private Activity activity;
    private Mode mode;

    /**
     * Instantiates a new associated navigation menu for the given activity.
     * The default mode for the menu is {@link Mode#LEFT}.
     *
     * @param activity the associated activity/app
     */
    public NavigationMenu(Activity activity) {
        this(activity, Mode.LEFT);
    }

    /**
     * Instantiates a new associated navigation menu for the given activity and
     * the set menu {@linkplain Mode mode}.
     *
     * @param activity the associated activity/app
     * @param mode     the navigation slide out menu mode
     */
    public NavigationMenu(Activity activity, Mode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * Initialize the navigation menu and sets the mode provided in the
     * constructor. The Menu MUST be initialized before any further use, i.e.,
     * before {@link #setLeftMenu(Fragment)},
     * {@link #setMode(almerex.celebratepride.navigation.NavigationMenu.Mode)}, {@link #disableSwipeShow()},
     * {@link #enableSwipeShow()}, etc...
     */

    public void initialize() {

        // The sliding menu's appearance is configured before it is attached to the activity.
        menu = new SlidingMenu(activity);

        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setShadowWidthRes(R.dimen.menu_shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setSecondaryShadowDrawable(R.drawable.shadowright);

        // Leaves one eighth of the screen width showing behind the open menu, e.g. 90 px on a 720
        // px wide screen.
        menu.setBehindOffset((int) (ScreenUtils.getWidth(activity) * 0.125));
        menu.setFadeDegree(0.35f);
        // SLIDING_WINDOW moves the whole window, including the action bar, when the menu opens.
        menu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);

        // Applied last because the LEFT and LEFT_RIGHT cases commit a fragment into the frame that
        // menu.setMenu creates.
        setMode(mode);
    }

    /**
     * Set a menu with the resource id for the given frame id.
     * <p/>
     * Use this to place a fragment in the id of the menu frame provided in the
     * menu layout resource.
     *
     * @param menuFrameId the menu frame resource id
     * @param fragment    the fragment to be placed in the menu frame
     */
    public void setMenu(int menuFrameId, Fragment fragment) {
        // commit() is asynchronous and throws if called after the activity has saved its state.
        activity.getFragmentManager().beginTransaction()
                .replace(menuFrameId, fragment).commit();
    }

    /**
     * Sets the left menu be the provided fragment.
     *
     * @param fragment the new left menu
     */
    public void setLeftMenu(Fragment fragment) {
        // The frame id comes from menu_left_frame, so it exists only after setMode has set that
        // layout.
        setMenu(R.id.left_menu_frame, fragment);
    }

    /**
     * Sets the sliding menu mode with the provided menu mode.
     * <p/>
     * <b>NOTE:</b> If the mode is set to {@link Mode#LEFT} or
     * {@link Mode#LEFT_RIGHT}, this method will set the left menu by default.
     *
     * @param mode the menu mode
     */
    public void setMode(Mode mode) {
        // Stored first so showLeftMenu and showRightMenu check the new mode.
        this.mode = mode;
        switch (mode) {
            case LEFT:
                menu.setMode(SlidingMenu.LEFT);
                menu.setShadowDrawable(R.drawable.shadow);
                // The layout must be set before setLeftMenu, which replaces the contents of a
                // frame inside it.
                menu.setMenu(R.layout.menu_left_frame);
                setLeftMenu(new LeftMenuFragment());
                break;
            case RIGHT:
                // RIGHT sets no menu content; it has to be supplied separately.
                menu.setMode(SlidingMenu.RIGHT);
                menu.setShadowDrawable(R.drawable.shadowright);
                break;
            case LEFT_RIGHT:
                menu.setMode(SlidingMenu.LEFT_RIGHT);
                menu.setSecondaryShadowDrawable(R.drawable.shadowright);
                menu.setShadowDrawable(R.drawable.shadow);
                menu.setMenu(R.layout.menu_left_frame);
                setLeftMenu(new LeftMenuFragment());
                break;

        }
    }

    /**
     * Show the left menu. This does nothing if the mode is set to
     * {@link Mode#RIGHT}.
     */
    public void showLeftMenu() {
        // LEFT_RIGHT allows both show methods.
        if (mode != Mode.RIGHT)
            menu.showMenu();
    }

    /**
     * Show the right menu. This does nothing if the mode is set to
     * {@link Mode#LEFT}.
     */
    public void showRightMenu() {
        if (mode != Mode.LEFT)
            menu.showSecondaryMenu();
    }

    /**
     * Hides the menu.
     */
    public void hideMenu() {
        // Deferred so that a tap which also closes the menu can finish before the content slides
        // back.
        responsiveUiAction(new Runnable() {
            @Override
            public void run() {
                menu.showContent();
            }
        });
    }

    /**
     * Runs the given UI action a short time later through a handler.
     *
     * @param runnable the action to run
     */

    private void responsiveUiAction(Runnable runnable) {
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the UI thread; the delay is 50 ms.
        new Handler().postDelayed(runnable, 50);
    }

    /**
     * Enable swipe to show the menu.
     */
    public void enableSwipeShow() {
        // Margin mode opens the menu only by a swipe that starts at the screen edge, matching
        // initialize().
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
    }

    /**
     * Disable swipe to show the menu.
     */
    public void disableSwipeShow() {
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    /**
     * The Enum Mode sets the menu modes.
     */
    public enum Mode {
        /**
         * The left menu mode.
         */
        LEFT,
        /**
         * The right menu mode.
         */
        RIGHT,
        /**
         * The left right menu mode.
         */
        LEFT_RIGHT,
    }
}
