// Stand-in for the SDK 36 framework class android.app.wallpaper.WallpaperDescription. The host's
// ShadowWallpaperManager (Robolectric 4.18.1) names it in its members, and the SDK 35 android-all
// the host runs on lacks it, so WallpaperManager cannot load without it. The shadow calls only
// getCropHints(), and only on SDK 36 paths.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
