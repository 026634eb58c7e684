package almerex.celebratepride.navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import almerex.celebratepride.R;

/**
 * API representation of the action bar (navigation bar).
 * <p/>
 * Use this API to keep your current activity fragment synchronized with the
 * navigation bar.
 */
public class NavigationBar {


    private Activity activity;
    /**
     * Set only by initialize(); every setter below dereferences it, so initialize() must run
     * before any of them or they throw a NullPointerException.
     */
    private View baseView;
    ImageButton search;
    AutoCompleteTextView searchView;
    private int layoutResourceId;

    /**
     * Instantiates a new associated navigation bar for the given activity with
     * the resource layout provides.
     *
     * @param activity         the associated activity/app
     * @param layoutResourceId the layout resource id for the navigation bar
     */
    public NavigationBar(Activity activity, int layoutResourceId) {
        this.activity = activity;
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Initialize the navigation bar for use.
     */

    public void initialize() {
        // Inflated with no parent, so the layout's root layout params are ignored until the action
        // bar adopts it as its custom view.
        baseView = View.inflate(activity, layoutResourceId, null);
        // getActionBar() can return null when the theme has no action bar; unlike show(), remove()
        // and hide(), this method does not check for it.
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // The custom view is only drawn while custom display is enabled, so this must stay true
        // for the inflated layout to appear.
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setCustomView(baseView);
        actionBar.show();
    }

    /**
     * set Visible or not for save button
     *
     * @param Visible whether the save button is shown
     */
    public void VisibleSave(Boolean Visible) {
        // GONE rather than INVISIBLE, so the save button also gives up its space in the bar.
        Button save = (Button) baseView.findViewById(R.id.menu_save);
        if (!Visible) {
            save.setVisibility(View.GONE);
        } else {
            save.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the left action view for this action bar.
     *
     * @param actionView the view to show as the left action
     * @param listener   the left button click listener
     */
    public void setLeftAction(View actionView, View.OnClickListener listener) {
        ViewGroup left = (ViewGroup) baseView.findViewById(R.id.action_left_holder);
        // Cleared first so repeated calls swap the action view instead of stacking several views
        // in the holder.
        left.removeAllViews();
        // The view must not already have a parent, or addView throws IllegalStateException.
        left.addView(actionView);
        // The listener goes on the holder, not on the added view, so a child that handles clicks
        // itself consumes them before the holder sees them.
        left.setOnClickListener(listener);
    }

    /**
     * Sets the right action view for this action bar.
     *
     * @param actionView the view to show as the right action
     * @param listener   the right button click listener
     */
    public void setRightAction(View actionView, View.OnClickListener listener) {
        ViewGroup rightHolder = (ViewGroup) baseView.findViewById(R.id.action_right_holder);
        rightHolder.removeAllViews();
        rightHolder.addView(actionView);
        rightHolder.setOnClickListener(listener);
    }

    /**
     * Sets the click listener of the left action holder.
     *
     * @param resourceId the image resource id (unused)
     * @param listener   the left button click listener
     */
    public void setLeftActionButton(int resourceId, View.OnClickListener listener) {
        View left = baseView.findViewById(R.id.action_left_holder);
        // Only replaces the listener; whatever view the holder already contains stays.
        left.setOnClickListener(listener);
    }

    /**
     * Sets the click listener of the right action holder.
     *
     * @param resourceId the image resource id (unused)
     * @param listener   the right button click listener
     */
    public void setRightActionButton(int resourceId, View.OnClickListener listener) {
        View right = baseView.findViewById(R.id.action_right_holder);
        right.setOnClickListener(listener);
    }

    /**
     * Does nothing.
     */
    public void setActionTitle(String title) {
    }

    /**
     * Show the navigation bar.
     */
    public void show() {

        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Removes all tabs from the navigation bar.
     */
    public void remove() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.removeAllTabs();
        }
    }

    /**
     * Hide the navigation bar.
     */
    public void hide() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

}
