/*
 * Base activity for the app's screens. onCreate applies the detail style, calls the subclass's
 * setContentView and, when enabled, installs the toolbar as the action bar, showing Up only if the
 * subclass reports a reachable parent. An Up press goes through ParentHelper, which picks the
 * first listed class that loads as another Activity. That screen is started with CLEAR_TOP, and
 * this one finishes.
 */
package com.mivorio.dev518376.app501094;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the layout, makes its Toolbar the
 * action bar and leads Up to the first reachable parent screen.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Finds the parent screen among the class names that a screen lists.
     */
    public static class ParentHelper {
        /**
         * True when the screen names a loadable activity other than itself. Only the material
         * navigation style is known, so navigationStyle changes nothing.
         */
        public boolean isReachable(MivorioActivity activity, String navigationStyle) {
            return parentClass(activity) != null;
        }

        /**
         * Walks the names in order. Names that fail to load are skipped, and so are this screen's
         * own class and non-activities. An empty array or no match gives null.
         */
        static Class<?> parentClass(MivorioActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(className);
                    if (parent != activity.getClass() && Activity.class.isAssignableFrom(parent)) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return null;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applying the style before setContentView inflates the layout lets the views read the
            // overridden theme attributes.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // Requires the layout set by setContentView to contain a Toolbar with id toolbar.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            if (isParentReachable()) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> parent;
        if (item.getItemId() == android.R.id.home && (parent = ParentHelper.parentClass(this)) != null) {
            Intent intent = new Intent(this, parent);
            // CLEAR_TOP closes the activities above an existing parent in the task instead of
            // stacking a new parent on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Navigator.start(this, intent);
            // Finishing keeps this screen off the back stack even when the parent was not below
            // it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, for example with the toolbar disabled under a theme without
        // one. The title is then dropped.
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }
}
