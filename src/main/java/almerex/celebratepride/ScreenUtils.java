package almerex.celebratepride;

import android.app.Activity;

/**
 * Screen measurements used by the navigation menu.
 */
public class ScreenUtils {
	/** ********************************
	 * Public METHOD
	 * ********************************
	 */
	public static int getWidth(Activity activity) {
		// Raw pixels, not dp, so convert before comparing with dp sizes.
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
