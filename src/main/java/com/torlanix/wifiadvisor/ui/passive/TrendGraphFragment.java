/*
 * Relays a fragment transition's animation start and end to a FragmentAnimationListener, using the
 * same logic as TrendFragment.TrendBaseFragment. onCreateAnimation makes sure an Animation exists
 * for a nonzero resource and attaches a listener that forwards both events with this fragment as
 * the argument.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;

public class TrendGraphFragment extends Fragment {

    /**
     * May stay null, in which case the animation runs but no one is notified.
     */
    private FragmentAnimationListener mAnimationListener;

    public void setAnimationListener( FragmentAnimationListener listener )
    {
        mAnimationListener = listener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);

        // load the animation ourselves if the superclass did not
        if (anim == null && nextAnim != 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }

        // When nextAnim is 0, no animation resource was requested, so null or an unlistened
        // animation is returned and the listener is never called.
        if (anim != null && nextAnim != 0)
        {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (mAnimationListener != null) {
                        mAnimationListener.onAnimationStart(TrendGraphFragment.this);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mAnimationListener != null)
                    {
                        mAnimationListener.onAnimationEnd(TrendGraphFragment.this);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        return anim;
    }
}
