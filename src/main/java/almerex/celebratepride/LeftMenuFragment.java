/*
 * Inflates the left menu layout and wires its two buttons to the fragment's navigation controller:
 * close hides the menu through the controller's navigation menu, and exit calls the controller's
 * exit.
 */
package almerex.celebratepride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Content of the left slide out menu: closes the menu or exits the app.
 */
public class LeftMenuFragment extends BaseInstaFragment {
	// =====================================================
	// Overrides
	// =====================================================
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False leaves attaching the returned view to the fragment framework; the view is only
		// inflated into the container's layout params.
		View view = inflater.inflate(R.layout.left_menu, container, false);
		view.findViewById(R.id.left_menu_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNavigationController().getNavigationMenu().hideMenu();
			}
		});
		view.findViewById(R.id.left_menu_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNavigationController().exit();
			}
		});
		return view;
	}
}
