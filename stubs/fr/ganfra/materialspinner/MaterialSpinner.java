package fr.ganfra.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Stand-in for the MaterialSpinner library (not served by any registry): a plain Spinner, so
 * position n is adapter item n.
 */
public class MaterialSpinner extends Spinner {
    /**
     * No hint row is added here, unlike MaterialSpinner, whose hint becomes an extra first item.
     */
    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
