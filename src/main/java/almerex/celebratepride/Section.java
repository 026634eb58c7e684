package almerex.celebratepride;

/**
 * Passed to the navigateTo methods, which ignore it.
 */
public enum Section {

	EDIT_PROFILE, REGULATIONS, NONE
}
