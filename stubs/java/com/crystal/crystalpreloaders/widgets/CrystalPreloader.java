package com.crystal.crystalpreloaders.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the preloader library's view, which no registry here serves: an indeterminate
 * progress bar.
 */
public class CrystalPreloader extends ProgressBar {
    public CrystalPreloader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
