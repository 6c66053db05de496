/*
 * Fades one view in or out by animating its alpha over a given number of milliseconds, with at
 * most one animator in flight. Each call to show or hide first cancels the previous animator, then
 * builds and starts a new one. During the fade the view is disabled, and it is enabled again at
 * the end. A finished hide leaves the view INVISIBLE.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAlphaAnimator {
    private View v;
    ObjectAnimator anim;

    public ViewAlphaAnimator(View v) {
        this.v = v;
    }

    public void show(int ms) {
        // Listeners are removed before cancel because cancelling still fires onAnimationEnd.
        // Without this, a hide cut short by a following show would set the view INVISIBLE.
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel();
        }
        anim = ObjectAnimator.ofFloat(v, "alpha", 0, 1);
        anim.setDuration(ms);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts from alpha 0 and forces VISIBLE, so the fade can be seen even after an
                // earlier hide left the view invisible.
                v.setAlpha(0);
                v.setVisibility(View.VISIBLE);
                v.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                v.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }

    public void hide(int ms) {
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel();
        }
        anim = ObjectAnimator.ofFloat(v, "alpha", 1, 0);
        anim.setDuration(ms);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                v.setAlpha(1);
                v.setVisibility(View.VISIBLE);
                v.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a hide that runs to the end hides the view. A cancelled one stays VISIBLE
                // because its listener was already removed.
                v.setVisibility(View.INVISIBLE);
                v.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        anim.start();
    }
}
