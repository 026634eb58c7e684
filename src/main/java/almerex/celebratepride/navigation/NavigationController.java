package almerex.celebratepride.navigation;

import android.os.Bundle;

import java.util.HashMap;

import almerex.celebratepride.BaseActivity;
import almerex.celebratepride.Section;

/**
 * Implemented by the component that owns screen navigation, the navigation bar and menu, and the
 * progress indicator.
 */
public interface NavigationController {

    /**
     * Simple activity names, without a package, for the start and main screens.
     */
    public static final String STARTACTIVITYNAME = "LoadingActivity";
    public static final String MAINACTIVITYNAME = "MainActivity";
    /**
     * Names of the extras that BaseActivity reads for the return and next actions.
     */
    public static final String NEXTACTIONNAME = "next";
    public static final String RETURNACTIONNAME = "return";

    <A extends BaseActivity> void navigateTo(Class<A> toClass, boolean isCallingFinish,Section section,
                                             Bundle provider);

    <B extends BaseActivity> void navigateTo(Class<B> toClass, HashMap params, boolean isCallingFinish, Section section);

    <F extends BaseActivity> void navigateTo(Class<F> toClass, Section section, Bundle provider, boolean isCallingFinish);

    /**
     * Takes a simple activity name, like the names above.
     */
    Class getClassFromName(String activityName);

    /**
     * Enter full screen mode.
     */
    void enterFullScreenMode();

    /**
     * Exit full screen mode, showing again what was hidden by the
     * {@link #enterFullScreenMode()} method.
     */
    void exitFullScreenMode();

    /**
     * Gets the object reference to the navigation bar. This reference can be
     * used to manipulate the navigation bar and its buttons.
     *
     * @return the navigation bar
     */
    NavigationBar getNavigationBar();

    /**
     * Gets the object reference to the navigation menu. This reference can be
     * used to manipulate the navigation menu and effectively hide/show and
     * enable/disable it.
     *
     * @return the navigation menu
     */
    NavigationMenu getNavigationMenu();

    /**
     * Shows the progress indicator.
     */
    void showProgress();

    /**
     * Hides the progress indicator.
     */
    void hideProgress();

    /**
     * Exit the app.
     */
    void exit();
}
