/*
 * Base for the app's screens: on creation it reads optional "return" and "next" class names from
 * the launching intent's extras, locks the screen to portrait, and builds the navigation bar when
 * the activity has an action bar. Subclasses build the side menu through initializeNavigationMenu,
 * and the bar's left button opens that menu, so the menu has to exist before the button is tapped.
 * The navigateTo overloads start another BaseActivity with either a Bundle or a map whose values
 * are copied as strings, optionally finishing this screen. Activity results and back presses go to
 * currentFragment first when it is set.
 */
package almerex.celebratepride;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

import almerex.celebratepride.navigation.NavigationBar;
import almerex.celebratepride.navigation.NavigationController;
import almerex.celebratepride.navigation.NavigationMenu;

public abstract class BaseActivity extends Activity implements NavigationController {
	private Dialog progressDialog;
	private NavigationBar navigationBar;
	private NavigationMenu navigationMenu;
	/**
	 * Resolved from the "return" extra by getClassFromName; stays null when the extra is absent or
	 * names an unknown class.
	 */
	protected Class returnActionClass = null;
	protected Class nextActionClass = null;
	/**
	 * Receives forwarded activity results and back presses; null means the activity handles both
	 * itself.
	 */
	protected BaseInstaFragment currentFragment;
	protected abstract int getContainerId();
	Context mContext;
	// =====================================================
	// Overrides
	// =====================================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		mContext = getBaseContext();
		try {
			// With no extras at all, extras is null and the NullPointerException is swallowed,
			// leaving the field null; a missing key gives a null name, which getClassFromName also
			// maps to null.
			returnActionClass = getClassFromName(extras.getString("return"));
		} catch (NullPointerException e) {
		}
		
		try {
			nextActionClass = getClassFromName(extras.getString("next"));
		} catch (NullPointerException e) {
		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// Without an action bar navigationBar stays null, and enterFullScreenMode and
		// exitFullScreenMode assume it was built.
		if (this.getActionBar() != null) {
			initializeNavigationBar();	
		}
	}
	
	// =====================================================
	// Public methods
	// =====================================================
	public void initializeNavigationBar() {
		// Create navigationBar.
		if (navigationBar == null ) {
			// The bar is created only once and reused, but initialize and the left button are
			// applied again on every call.
			navigationBar = new NavigationBar(this, R.layout.view_action_bar);
		}
		
		// The navigation bar is initialized.
		navigationBar.initialize();
		
		// Set up left button.
		navigationBar.setLeftActionButton(R.drawable.showmenu, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// getNavigationMenu returns null until initializeNavigationMenu has run.
				getNavigationMenu().showLeftMenu();
			}
		});
	}
	
	/**
	 * Initializes the navigation menu of the activity.
	 * 
	 * @param mode Indicates where the menu will be placed and so on.
	 */
	public void initializeNavigationMenu(NavigationMenu.Mode mode) {
		// Create a new menu instance.
		navigationMenu = new NavigationMenu(this, mode);
		
		// The menu is now initialized.
		navigationMenu.initialize();
		
		// currentFragment's static type is a Fragment, not a Class, so Java resolves this call to
		// the Fragment overload.
		determineMenuAvailabilityOnNavigate(currentFragment);
	}
	// =====================================================
	// NavigationController implementation
	// =====================================================
	@Override
	public void enterFullScreenMode() {
		navigationBar.hide();
	}
	
	@Override
	public void exitFullScreenMode() {
		navigationBar.show();
	}
	
	@Override
	public NavigationBar getNavigationBar() {
		return navigationBar;
	}
	
	@Override
	public NavigationMenu getNavigationMenu() {
		return navigationMenu;
	}
	
	@Override
	public <F extends BaseActivity> void navigateTo(Class<F> activityClass, Section section, Bundle arguments, boolean finishCurrentActivity) {
		// Only reorders the arguments and delegates to the overload below.
		navigateTo(activityClass, finishCurrentActivity, section, arguments);
	}

	@Override
	public <A extends BaseActivity> void navigateTo(Class<A> activityClass, boolean finishCurrentActivity, Section section, Bundle arguments) {
		Intent intent = new Intent(this, activityClass);
		// A null bundle starts the activity with no extras.
		if (arguments != null) {
			intent.putExtras(arguments);
		}
		
		startActivity(intent);
		// Finishing after startActivity launches the new screen first and then drops this one from
		// the back stack.
		if (finishCurrentActivity) {
			finish();
		}
	}
	@Override
	public <A extends BaseActivity> void navigateTo(Class<A> activityClass,HashMap map, boolean finishCurrentActivity, Section section  ) {
		Intent intent = new Intent(this, activityClass);
		if(map!= null){
			// Each key is cast to String, so a key of another type throws ClassCastException;
			// values go through String.valueOf, so 42 arrives as "42" and a null value as the text
			// "null", and receivers must read every extra as a string.
			Iterator myVeryOwnIterator = map.keySet().iterator(); 
	        while(myVeryOwnIterator.hasNext()){ 
	            String key = (String)myVeryOwnIterator.next(); 
	            intent.putExtra(key, String.valueOf(map.get(key)));
		            } 
		}
	
		startActivity(intent);
		if (finishCurrentActivity) {
			finish();
		}
	}
	@Override
	public Class getClassFromName(String name) {
		// Only the name "MainActivity" resolves to a class; null or any other name, including
		// "LoadingActivity", returns null.
		Class toReturn = null;
		 if(name != null){
			 if(name.equals("LoadingActivity")){ 
			 }
			 if(name.equals("MainActivity")){
			  toReturn = MainActivity.class;
			 }
		 
		 }
		return toReturn;
	}


@Override
public void exit() {
	
	finish();
}

		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs after the default handling; subclasses that override this without calling super
		// skip the forwarding.
		if (currentFragment != null) {
			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showProgress() {
		// Created lazily and reused by later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		
		// Any exception from show is ignored, so a failed show leaves no dialog and reports
		// nothing.
		try {
			progressDialog.show();
		} catch (Exception ex) {}
	}
	
	@Override
	public void hideProgress() {
		// hide keeps the instance for the next showProgress; before the first show this does
		// nothing.
		if (progressDialog != null) {
			progressDialog.hide();
		}
	}
	
	// =====================================================
	// Event Handler
	// =====================================================
	@Override
	public void onBackPressed() {
		// The fragment gets the first chance and consumes the press by returning true; otherwise
		// default back handling runs and the fragment reference is cleared.
		if (currentFragment == null || !currentFragment.onBackPressed()) {
			super.onBackPressed();
			
			currentFragment = null;
		}
	}
	
	// =====================================================
	// Private methods
	// =====================================================
	private BaseInstaFragment getCurrentFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		// Takes the name of the top back stack entry as the tag, so fragments must be added to the
		// back stack under a name equal to their tag, and at least one entry must exist or index
		// -1 is requested.
		String fragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
		BaseInstaFragment currentFragment = (BaseInstaFragment) fragmentManager.findFragmentByTag(fragmentTag);
		return currentFragment;
	}
	
	private void determineMenuAvailabilityOnNavigate(Fragment fragment) {
	}
	
	private <F extends BaseInstaFragment> void determineMenuAvailabilityOnNavigate(Class<F> fragmentClass) {
		if (navigationMenu == null) {
			return;
		}
	}
}
