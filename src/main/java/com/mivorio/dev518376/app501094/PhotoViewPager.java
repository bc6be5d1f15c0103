/*
 * A ViewPager that adds only the layout-inflation constructor, passing context and attributes
 * straight through to ViewPager.
 */
package com.mivorio.dev518376.app501094;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the photo screen.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * Cleared whenever a page is selected.
     */
    Object d;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
