/*
 * Holds a helper that tints a menu icon with a colour resource.
 */
package com.alvozo.spicerwww.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public class Utils {

    /** Tints the item's icon with the colour resource. */
    public static void tintMenuIcon(Context context, MenuItem item, int color) {
        // mutate gives this drawable its own state, so the tint does not reach other uses of the
        // same icon resource.
        Drawable icon = DrawableCompat.wrap(item.getIcon()).mutate();
        DrawableCompat.setTint(icon, ContextCompat.getColor(context, color));
        item.setIcon(icon);
    }
}
