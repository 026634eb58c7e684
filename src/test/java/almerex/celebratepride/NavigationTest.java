/*
 * Exercises MainActivity's navigation parts through its own methods and views. It covers the
 * sliding menu, opened by button, action bar, side mode or edge swipe, with its position read from
 * where the picture view lands on screen. It also covers the navigation bar's actions, tabs and
 * full-screen toggling, navigateTo with its extras, the progress dialog, and the left menu
 * fragment's controller and delayed run. Each test starts from a freshly set up activity with the
 * menu closed.
 */
package almerex.celebratepride;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import almerex.celebratepride.navigation.NavigationBar;
import almerex.celebratepride.navigation.NavigationMenu;

/**
 * The side menu, navigation bar, navigation, progress and fragment base, through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	private MainActivity activity;
	/** Where the content's left edge is while the left menu is open. */
	private int openLeft;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(MainActivity.class);
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The screen width minus an eighth of it, truncated: a 320 px screen gives 320 - 40 = 280.
		// An open right side moves the content by the same amount, negated.
		openLeft = width - (int) (width * 0.125);
	}

	@Test
	public void slideMenuAndBarOpenTheLeftMenuWhichClosesAndExits() {
		View menu = activity.getFragmentManager().findFragmentById(R.id.left_menu_frame).getView();
		assertFalse(menu.isShown());
		// The slide_menu view and the bar's left holder both open the menu at once, with no looper
		// idling.
		activity.findViewById(R.id.slide_menu).performClick();
		assertTrue(menu.isShown());
		assertEquals(openLeft, contentLeft());
		menu.findViewById(R.id.left_menu_close).performClick();
		// Closing is posted to the main looper: still open after 49 ms, closed after one more, so
		// the close lands 50 ms after the tap.
		ShadowLooper.idleMainLooper(49, MILLISECONDS);
		assertEquals(openLeft, contentLeft());
		ShadowLooper.idleMainLooper(1, MILLISECONDS);
		assertEquals(0, contentLeft());
		assertFalse(menu.isShown());
		activity.getActionBar().getCustomView().findViewById(R.id.action_left_holder).performClick();
		assertTrue(menu.isShown());
		menu.findViewById(R.id.left_menu_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modesSayWhichSidesOpen() {
		NavigationMenu menu = activity.getNavigationMenu();
		// The default mode opens only the left side, so showRightMenu leaves the content in place.
		menu.showRightMenu();
		assertEquals(0, contentLeft());
		menu.setMode(NavigationMenu.Mode.RIGHT);
		menu.showLeftMenu();
		// In RIGHT mode the left request is ignored, and the right side pushes the content left by
		// the open distance.
		assertEquals(0, contentLeft());
		menu.showRightMenu();
		assertEquals(-openLeft, contentLeft());
		menu.setMode(NavigationMenu.Mode.LEFT_RIGHT);
		menu.showLeftMenu();
		// LEFT_RIGHT allows both sides, and each call moves straight from one side's position to
		// the other's.
		assertEquals(openLeft, contentLeft());
		menu.showRightMenu();
		assertEquals(-openLeft, contentLeft());
	}

	@Test
	public void edgeSwipeOpensTheMenuOnlyWhenEnabled() {
		NavigationMenu menu = activity.getNavigationMenu();
		// With swipe show disabled, the same gesture leaves the content in place.
		menu.disableSwipeShow();
		swipeFromLeftEdge();
		assertEquals(0, contentLeft());
		menu.enableSwipeShow();
		swipeFromLeftEdge();
		assertEquals(openLeft, contentLeft());
	}

	@Test
	public void navigationBarSaveActionsAndFullScreen() {
		NavigationBar bar = activity.getNavigationBar();
		View custom = activity.getActionBar().getCustomView();
		// VisibleSave switches the save item between VISIBLE and GONE; GONE is the starting state.
		bar.VisibleSave(true);
		assertEquals(View.VISIBLE, custom.findViewById(R.id.menu_save).getVisibility());
		bar.VisibleSave(false);
		assertEquals(View.GONE, custom.findViewById(R.id.menu_save).getVisibility());

		View.OnClickListener listener = v -> { };
		View left = new View(activity);
		View right = new View(activity);
		// Each action view becomes the only child of its holder, and the listener goes on the
		// holder, not on the view.
		bar.setLeftAction(left, listener);
		bar.setRightAction(right, listener);
		for (View action : new View[] { left, right }) {
			ViewGroup holder = (ViewGroup) action.getParent();
			assertEquals(1, holder.getChildCount());
			assertSame(listener, shadowOf(holder).getOnClickListener());
		}
		assertEquals(R.id.action_left_holder, ((View) left.getParent()).getId());
		assertEquals(R.id.action_right_holder, ((View) right.getParent()).getId());
		View.OnClickListener button = v -> { };
		// setRightActionButton also puts its listener on the right holder.
		bar.setRightActionButton(0, button);
		assertSame(button, shadowOf((View) custom.findViewById(R.id.action_right_holder)).getOnClickListener());

		ActionBar actionBar = activity.getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Tab").setTabListener(new TabListener()));
		// remove clears the action bar's tabs.
		bar.remove();
		assertEquals(0, actionBar.getTabCount());
		activity.enterFullScreenMode();
		// Entering and leaving full screen take effect only after the looper runs, so each check
		// follows a second of idling.
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertFalse(actionBar.isShowing());
		activity.exitFullScreenMode();
		ShadowLooper.idleMainLooper(1, SECONDS);
		assertTrue(actionBar.isShowing());
	}

	@Test
	public void eachActivityKeepsItsOwnBar() {
		NavigationBar bar = activity.getNavigationBar();
		// A second activity is set up before the first one's bar is used, so the bar must stay
		// tied to the activity it came from.
		MainActivity second = Robolectric.setupActivity(MainActivity.class);
		bar.VisibleSave(true);
		assertEquals(View.VISIBLE, activity.getActionBar().getCustomView().findViewById(R.id.menu_save).getVisibility());
		assertEquals(View.GONE, second.getActionBar().getCustomView().findViewById(R.id.menu_save).getVisibility());
		bar.hide();
		assertFalse(activity.getActionBar().isShowing());
		assertTrue(second.getActionBar().isShowing());
	}

	@Test
	public void navigateToStartsTheTargetWithExtrasAndFinishesWhenAsked() {
		Bundle bundle = new Bundle();
		bundle.putString("return", "MainActivity");
		bundle.putString("next", "Unknown");
		// The target is built from the started intent and reads its extras: "return" names
		// MainActivity, and the unknown "next" name leaves nextActionClass null.
		activity.navigateTo(MainActivity.class, false, Section.NONE, bundle);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		MainActivity target = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertEquals(MainActivity.class, target.returnActionClass);
		assertNull(target.nextActionClass);

		HashMap<String, String> map = new HashMap<>();
		map.put("next", "MainActivity");
		// The map overload sends its entries as string extras; with finish false the caller keeps
		// running.
		activity.navigateTo(MainActivity.class, map, false, Section.NONE);
		assertEquals("MainActivity", shadowOf(activity).getNextStartedActivity().getStringExtra("next"));
		assertFalse(activity.isFinishing());

		// A final argument of true makes the caller finish after starting the target.
		activity.navigateTo(MainActivity.class, Section.NONE, bundle, true);
		assertEquals("MainActivity", shadowOf(activity).getNextStartedActivity().getStringExtra("return"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressShowsAndHidesADialog() {
		activity.showProgress();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// showProgress opens a ProgressDialog, and hideProgress dismisses that same dialog.
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());
		activity.hideProgress();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fragmentHasItsHostAsControllerAndRunsDelayedOnce() {
		BaseInstaFragment fragment = (BaseInstaFragment) activity.getFragmentManager().findFragmentById(R.id.left_menu_frame);
		assertSame(activity, fragment.getNavigationController());
		int[] runs = { 0 };
		// runDelayed waits the given milliseconds on the main looper: nothing has run at 999 ms,
		// and after further idling it has run exactly once.
		fragment.runDelayed(() -> runs[0]++, 1000);
		ShadowLooper.idleMainLooper(999, MILLISECONDS);
		assertEquals(0, runs[0]);
		ShadowLooper.idleMainLooper(5000, MILLISECONDS);
		assertEquals(1, runs[0]);
	}

	private int contentLeft() {
		// The picture view's screen x stands for the content's left edge, since the content slides
		// as one piece.
		int[] location = new int[2];
		activity.findViewById(R.id.imgView).getLocationOnScreen(location);
		return location[0];
	}

	private void swipeFromLeftEdge() {
		View decor = activity.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		// Down at x=2, near the left edge, then 148 px inward, past the touch slop; sending the
		// events to the decor view lets the menu layer attached there see them.
		decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2, 200, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 150, 200, 0));
		decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 150, 200, 0));
	}

	/**
	 * Does nothing; it exists only because addTab needs a tab listener.
	 */
	private static class TabListener implements ActionBar.TabListener {
		@Override
		public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
		}
	}
}
