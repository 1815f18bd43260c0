/*
 * Subclasses supply the layout, the analytics labels and a few yes-or-no hooks, and onCreate calls
 * them in one fixed order. The Up arrow follows isParentReachable, and a tap on it ends in
 * onOptionsItemSelected, which either starts the first listed parent class or simply finishes a
 * detail screen. The theme colours reach a subclass once, through onToolbarSwatchReady, as the
 * last step of onCreate.
 */
package com.renvalin.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;

/**
 * Base class of the app's screens. onCreate sets the screen's layout, sets up its action bar, records
 * the screen view and hands the action bar colours to the screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Tells whether a screen has a parent screen that Up can start. */
    public static class NavigationHelper {
        /**
         * Returns true at the first listed parent that loads and is not this screen's own class;
         * names that don't load are skipped, so an empty list, or one naming only this screen,
         * gives false.
         */
        public boolean canReachParent(AndromoActivity activity, String style) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    if (Class.forName(className) != activity.getClass()) {
                        return true;
                    }
                } catch (ClassNotFoundException ex) {
                    // A parent that isn't part of this app can't be started.
                }
            }
            return false;
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    // Called with the action bar colour and its dark variant; 0 where the theme sets none.
    protected void onToolbarSwatchReady(int color, int secondColor) {
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the base onCreate, so a subclass that calls super.onCreate first can find
        // its views straight after, as Gallery58949_Content does.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
        Analytics.trackEvent(getActivityTypeForAnalytics(), "View", getActivityTitleForAnalytics());
        onToolbarSwatchReady(themeColor(R.attr.colorPrimary), themeColor(R.attr.colorPrimaryDark));
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows theme references to the final value, so value.data holds the colour
        // itself; an attribute the theme doesn't resolve gives 0.
        return getTheme().resolveAttribute(attr, value, true) ? value.data : 0;
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Detail screens just finish and fall back to whichever screen opened them; other screens
        // start the first parent name, where CLEAR_TOP reuses a running parent and drops the
        // screens above it, so such screens need a non-empty parent list.
        if (!isDetailActivity()) {
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
        return true;
    }
}
