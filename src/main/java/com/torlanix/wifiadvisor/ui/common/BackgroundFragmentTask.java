/*
 * Replaces the fragment shown in a container view of a parent fragment with a new child fragment,
 * using the parent's child fragment manager. The change can be recorded on the back stack and can
 * use custom enter, exit and pop animations. Each static openFragment helper builds a task with
 * one of the four constructors and runs it with the child as the only parameter, and
 * doInBackground then builds and commits the transaction. Constructors without animation ids use a
 * slide-in-from-bottom enter and a fade-out exit for both directions. popFragment undoes the
 * latest stacked change by popping the parent's child back stack.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.torlanix.wifiadvisor.R;

public class BackgroundFragmentTask extends AsyncTask<Fragment, Void, Void>
{
    /**
     * Animation resource ids, handed to setCustomAnimations in the order enter, exit, pop-enter,
     * pop-exit.
     */
    int aniIn;
    int aniOut;
    /**
     * Resource id of the container view whose current fragment is replaced.
     */
    int frame;
    int popIn;
    int popOut;
    /**
     * When true, the replacement is added to the back stack so popFragment can undo it.
     */
    boolean stack;
    /**
     * When false, no custom animations are set. Only the four-argument frame constructor can turn
     * this off.
     */
    boolean animate;
    Fragment parent;

    public BackgroundFragmentTask(Fragment parent, int aniIn, int aniOut, int popIn, int popOut, int frame, boolean stack)
    {
        this.aniIn = aniIn;
        this.aniOut = aniOut;
        this.frame = frame;
        this.popIn = popIn;
        this.popOut = popOut;
        this.stack = stack;
        this.parent = parent;
        animate = true;
    }

    public BackgroundFragmentTask(Fragment parent, boolean stack)
    {
        this.stack = stack;
        this.aniIn = R.anim.slide_in_bottom;
        aniOut = R.anim.abc_fade_out;
        frame = R.id.sc_content_frame;
        this.popIn = R.anim.slide_in_bottom;
        this.popOut = R.anim.abc_fade_out;
        this.parent = parent;
        animate = true;
    }

    public BackgroundFragmentTask(Fragment parent, int frame, boolean stack)
    {
        this.stack = stack;
        this.aniIn = R.anim.slide_in_bottom;
        this.aniOut = R.anim.abc_fade_out;
        this.frame = frame;
        this.popIn = R.anim.slide_in_bottom;
        this.popOut = R.anim.abc_fade_out;
        this.parent = parent;
        animate = true;
    }

    public BackgroundFragmentTask(Fragment parent, int frame, boolean stack, boolean animate)
    {
        this.stack = stack;
        this.aniIn = R.anim.slide_in_bottom;
        this.aniOut = R.anim.abc_fade_out;
        this.frame = frame;
        this.popIn = R.anim.slide_in_bottom;
        this.popOut = R.anim.abc_fade_out;
        this.parent = parent;
        this.animate = animate;
    }

    public static void openFragment(Fragment parent, Fragment child, int aniIn, int aniOut, int popIn, int popOut, int frame, boolean stack)
    {
        new BackgroundFragmentTask(parent, aniIn, aniOut, popIn, popOut, frame, stack).execute(child);
    }

    public static void openFragment(Fragment parent, Fragment child, int frame, boolean stack)
    {
        new BackgroundFragmentTask(parent, frame, stack).execute(child);
    }

    public static void openFragment(Fragment parent, Fragment child, int frame, boolean stack, boolean animate)
    {
        new BackgroundFragmentTask(parent, frame, stack, animate).execute(child);
    }

    public static void openFragment(Fragment parent, Fragment child, boolean stack)
    {
        new BackgroundFragmentTask(parent, stack).execute(child);
    }

    /**
     * Pops the top entry of the parent's child back stack. Replacements committed with stack false
     * were never recorded, so this cannot undo them.
     */
    public static void popFragment(Fragment parent)
    {
        parent.getChildFragmentManager().popBackStack();
    }

    @Override
    protected Void doInBackground(Fragment... params)
    {
        // An IllegalStateException from the fragment manager or from commit is caught, and in that
        // case the container keeps its previous fragment.
        try
        {
            FragmentTransaction action = parent.getChildFragmentManager().beginTransaction();
            if (stack)
            {
                if (animate)
                {
                    action.setCustomAnimations(aniIn, aniOut, popIn, popOut);
                }
                {
                    // The entry is recorded without a name, so popFragment removes it when it is
                    // the top entry.
                    action.replace(frame, params[0]).addToBackStack(null).commit();
                }
            }
            else
            {
                if (animate)
                {
                    action.setCustomAnimations(aniIn, aniOut, popIn, popOut);
                }
                {
                    action.replace(frame, params[0]).commit();
                }
            }
        }
        catch(IllegalStateException e)
        {
        }

        return null;
    }
}
