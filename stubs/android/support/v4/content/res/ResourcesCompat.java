// Stand-in for the support library's android.support.v4.content.res.ResourcesCompat, which
// material-dialogs 0.9.6.0 was built against: delegates to androidx.core.content.res.ResourcesCompat.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
    }
}
