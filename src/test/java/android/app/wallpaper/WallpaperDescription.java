// A host fix, not the app's: Robolectric 4.18.1's ShadowWallpaperManager names this class, which
// android-all 15 lacks, so WallpaperManager.getInstance fails without it.
package android.app.wallpaper;

/**
 * Being empty and final, it can be named and loaded but offers nothing to call.
 */
public final class WallpaperDescription {
}
