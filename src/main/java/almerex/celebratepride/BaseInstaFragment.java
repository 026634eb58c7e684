package almerex.celebratepride;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;

import almerex.celebratepride.navigation.NavigationController;

/**
 * Base fragment whose host activity is expected to implement NavigationController.
 */
public abstract class BaseInstaFragment extends Fragment {
	
	// =====================================================
	// Private variables
	// =====================================================
	private NavigationController navigationController;
	
	// =====================================================
	// Overrides
	// =====================================================
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		initImageLoader();
		
		// Remember the navigation controller.
		try {
			// A host that is not a NavigationController leaves the controller null, so callers of
			// getNavigationController must handle null.
			navigationController = (NavigationController) activity;
		} catch (ClassCastException ce) {
			// Nothing to be done at the moment.
		}
		
		// The styles of the fragment are applied.
		applyStyles();
	}

	private void initImageLoader() {
		
		
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// Remove the navigation controller instance.
		navigationController = null;
	}
	
	// =====================================================
	// Event Handler
	// =====================================================
	public boolean onBackPressed() {
		// The method must be overridden to achieve specific behavior.
		return false;
	}
	
	// =====================================================
	// Getters
	// =====================================================
	public NavigationController getNavigationController() {
		// This is null before onAttach, after onDetach, or when the host does not implement the
		// interface.
		return navigationController;
	}
	
	// =====================================================
	// Public methods
	// =====================================================
	public void refresh(Bundle arguments) {
		// Set any arguments that must be passed to the fragment.
		setArguments(arguments);
	}
	
	public void applyStyles() {
		// Should be overridden by each fragment if different styles are required.
	}
	
	public void runDelayed(final Runnable runnable, long delay) {
		// The interval equals the delay, so no intermediate ticks matter. The runnable runs once
		// on the main thread after delay milliseconds.
		CountDownTimer countDownTimer = new CountDownTimer(delay, delay) {
			@Override
			public void onTick(long millisUntilFinished) { }
			
			@Override
			public void onFinish() {
				runnable.run();
			}
		};
		countDownTimer.start();
	}
}
