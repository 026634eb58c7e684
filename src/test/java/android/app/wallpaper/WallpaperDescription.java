// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which the SDK 35 jar
// lacks; without it WallpaperManager cannot load under Robolectric. Only its name is needed.
package android.app.wallpaper;

/**
 * Must keep this package and name for the shadow to find it.
 */
public class WallpaperDescription {
}
