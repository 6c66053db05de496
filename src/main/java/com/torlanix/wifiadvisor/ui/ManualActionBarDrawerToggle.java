package com.torlanix.wifiadvisor.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * This class customizes the existing ActionBarDrawerToggle to it will not permanently change to an "up" arrow when
 * the drawer opens.
 */

public class ManualActionBarDrawerToggle extends ActionBarDrawerToggle {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int animationLength;
    private int currentState;
    private boolean spin;

    /**
     * Slide offsets fed to the parent: 0 draws the menu icon, 1 the arrow.
     */
    private static final float MENU_POSITION = 0;
    private static final float ARROW_POSITION = 1;

    public static final int UP_ARROW = 0;
    public static final int MENU = 1;

    public ManualActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        // No open or close description strings are passed.
        super(activity, drawerLayout, 0, 0);

        // Get the system default medium animation length as used for other UI animations
        animationLength = activity.getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // Save these globally, since the parent makes them private
        this.drawerLayout = drawerLayout;
        this.activity = activity;

        // Starting state is MENU
        currentState = MENU;
    }

    public int getCurrentState() {
        return currentState;
    }


    /**
     * The state flips as soon as the animation starts, not when it ends, so back handling follows
     * the target icon at once.
     */
    public void animateToUpArrow() {
        // Put the animation in motion
        ValueAnimator anim = ValueAnimator.ofFloat(MENU_POSITION, ARROW_POSITION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                spin = true;
                float slideOffset = (Float) valueAnimator.getAnimatedValue();
                onDrawerSlide(drawerLayout, slideOffset);
                spin = false;
            }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(animationLength);
        anim.start();

        // Note state change
        currentState = UP_ARROW;
    }

    public void animateToMenu() {
        // Put the animation in motion
        ValueAnimator anim = ValueAnimator.ofFloat(ARROW_POSITION, MENU_POSITION);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                spin = true;
                float slideOffset = (Float) valueAnimator.getAnimatedValue();
                onDrawerSlide(drawerLayout, slideOffset);
                spin = false;
            }
        });
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(animationLength);
        anim.start();

        // Note state change
        currentState = MENU;
    }

    /**
     * Left empty so opening or closing the drawer does not change the icon; only the animate
     * methods do.
     */
    public void onDrawerOpened(View drawerView) { }

    public void onDrawerClosed(View view) { }

    /**
     * Real drawer drags are ignored; only calls made from the animators, which set spin around the
     * call, reach the parent and move the icon.
     */
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if ( spin ) {
            super.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With the arrow showing, the home button acts as back; with the menu icon the parent
        // toggles the drawer.
        if (item.getItemId() == android.R.id.home) {
            // Up arrow shown - defer to the activity's back handling
            if ( currentState == UP_ARROW ) {
                activity.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
