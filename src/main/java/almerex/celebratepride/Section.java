package almerex.celebratepride;

/**
 * Passed to the navigateTo methods, which ignore it in the code shown.
 */
public enum Section {

	EDIT_PROFILE, REGULATIONS, NONE
}
