/*
 * Builds the home screen of choice cards and routes taps on them to the hosting activity, which
 * must implement HomeChoiceListener. Each wired card carries one of the int constants as its view
 * tag, and onClick passes the tapped view straight to the callback so the host can read that tag.
 * The TrueSpeed and two-ended cards are wired only on large screens; on smaller ones
 * mTrueSpeedCard stays null and every TrueSpeed update is skipped. The TrueSpeed card's enabled
 * state follows the customerEnterpriseSettings preference through the shared-preference listener,
 * which also mirrors the result into IsTSEnabled for onResume to read.
 */
package com.torlanix.wifiadvisor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class AdvisorHomeFragment extends Fragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach(Activity) from the host; onClick relies on it being non-null.
     */
    private HomeChoiceListener mCallback;
    private CardView mTrueSpeedCard;
    private ImageView mTSLogo;
    private TextView mTruespeedSubtext;
    /**
     * Set in onAttach(Context) and used for view lookups, the window touch flags and the action
     * bar.
     */
    private BaseActivity mActivity;
    /**
     * Mirrors the value last written to IsTSEnabled by onSharedPreferenceChanged.
     */
    private boolean isTSEnabled = false;
    private SharedPreferences mPref;
    // Interface for the container activity to implement
    public interface HomeChoiceListener {
        void onHomeChoiceSelected(View view);
    }

    // CONST
    public static final int TWO_ENDED_SA = 0;
    public static final int SINGLE_ENDED = 1;
    public static final int DEVICE_MAN = 2;
    public static final int HOME = 3;
    public static final int SMART_CHANNEL = 4;
    public static final int TRUE_SPEED = 5;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_advisor_home_new, container, false);
        return v;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reacts only to customerEnterpriseSettings and only once the TrueSpeed card exists. The
        // IsTSEnabled write below fires this listener again with a different key, which this check
        // ignores, so the listener does not loop.
        if (key.equals("customerEnterpriseSettings") && mTrueSpeedCard != null) {

            SharedPreferences sPref = (getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE));

            String a972 = sPref.getString("customerEnterpriseSettings", "");
            String a972_value = "A972";
            // Any stored value other than the fixed constant, or a missing key, disables the card.
            if (!a972.equals(a972_value)) {
                // Host company does not have enterprise settings.
                mTrueSpeedCard.setEnabled(false);
                mTrueSpeedCard.setCardBackgroundColor(getResources().getColor(R.color.light_gray_3));
                mTSLogo.setImageResource(R.drawable.ic_truespeedlogo_gray);
                mTruespeedSubtext.setText(R.string.text_truespeed_option_must_be_enabled);
                isTSEnabled = false;
                // Persisted so that onResume, which does not read customerEnterpriseSettings
                // itself, can restore the same disabled look.
                sPref.edit().putBoolean("IsTSEnabled", isTSEnabled).apply();
            }
            else {
                mTrueSpeedCard.setEnabled(true);
                mTrueSpeedCard.setCardBackgroundColor(getResources().getColor(R.color.cardview_light_background));
                mTSLogo.setImageResource(R.drawable.ic_truespeedlogo);
                mTruespeedSubtext.setText(getString(R.string.ts_home_subtext));
                isTSEnabled = true;
                sPref.edit().putBoolean("IsTSEnabled", isTSEnabled).apply();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = (TabLayout) mActivity.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);
        mTSLogo = (ImageView) view.findViewById(R.id.truespeed_icon);
        // Masking screenLayout keeps only the size class. At LARGE or bigger the two-ended and
        // TrueSpeed cards are wired up; otherwise those fields stay null.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            CardView mTwoEndedAssessmentCard = (CardView) mActivity.findViewById(R.id.two_ended_card);
            mTwoEndedAssessmentCard.setTag(TWO_ENDED_SA);
            mTwoEndedAssessmentCard.setOnClickListener(this);
            mTrueSpeedCard = (CardView) view.findViewById(R.id.truespeed_card);
            mTrueSpeedCard.setTag(TRUE_SPEED);
            mTrueSpeedCard.setOnClickListener(this);
            mTruespeedSubtext = (TextView) view.findViewById(R.id.truespeed_subtext);
        }
        // These two cards are looked up through the activity rather than the fragment view and are
        // wired on every screen size.
        CardView mSingleEndedAssessmentCard = (CardView) mActivity.findViewById(R.id.single_ended_card);
        CardView mSmartChannelCard = (CardView) mActivity.findViewById(R.id.sc_wizard_card);

        // Setting the tag on each card so we can determine what was clicked in MainActivity
        mSingleEndedAssessmentCard.setTag(SINGLE_ENDED);
        mSmartChannelCard.setTag(SMART_CHANNEL);
        mSmartChannelCard.setOnClickListener(this);

        mSingleEndedAssessmentCard.setOnClickListener(this);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        //  Disable TS card if needed
        mPref =(getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE));
        // Registered here, after the card fields are assigned, so a change that arrives later
        // finds them set.
        mPref.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity activity = mActivity;
        activity.setActionBarTitle(R.string.app_name);

        // If a beta or alpha build, notify in the title bar
        setAppBarSubTitleAppropriately();

        activity.setCurrentDrawerItem(0);

        // set the toggle back to the menu icon if it is not already shown
        if (activity.getDrawerToggle().getCurrentState() != 1)
            activity.getDrawerToggle().animateToMenu();

        activity.setToolBarSubtext(getResources().getString(R.string.home));
        activity.setHomeSubText(getString(R.string.home));

        //Disable TS card if needed
        if (mTrueSpeedCard != null && !(getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE)).getBoolean("IsTSEnabled", false)){
            // Only the disabled look is applied on resume. IsTSEnabled defaults to false, so the
            // card stays greyed until the listener has stored true, and a true value leaves the
            // card's current state untouched.
            mTrueSpeedCard.setEnabled(false);
            mTrueSpeedCard.setCardBackgroundColor(getResources().getColor(R.color.light_gray_3));
            mTSLogo.setImageResource(R.drawable.ic_truespeedlogo_gray);
            mTruespeedSubtext.setText(R.string.text_truespeed_option_must_be_enabled);
        }

    }

    /**
     * Picks the subtitle from the installed versionName. Any b or B marks a beta build and takes
     * precedence over a or A, which marks alpha; for example "3.4b2" gets the beta subtitle and
     * "3.4a1" the alpha one. Otherwise, or if the package lookup fails, the subtitle is left as it
     * was.
     */
    private void setAppBarSubTitleAppropriately() {
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            BaseActivity activity = mActivity;
            if (pInfo.versionName.contains("b") || pInfo.versionName.contains("B")) //Beta build, add the beta tag
                activity.getSupportActionBar().setSubtitle(getString(R.string.beta_build_title));
            else if (pInfo.versionName.contains("a") || pInfo.versionName.contains("A")) //Alpha build, add the alpha tag
                activity.getSupportActionBar().setSubtitle(getString(R.string.alpha_build_title));
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Casts the host to HomeChoiceListener and rethrows a ClassCastException naming the activity
     * if it does not implement it, so a wrong host fails on attach rather than on the first tap.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (HomeChoiceListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentSelectedListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards the tapped card unchanged; the choice is encoded only in the view's tag.
        mCallback.onHomeChoiceSelected(v);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // With no custom animation id the superclass default is used, and touches are not blocked.
        if (nextAnim == 0) {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        } else {
            anim = AnimationUtils.loadAnimation(mActivity, nextAnim);
            // Touches on the whole window are ignored from the start to the end of the transition,
            // so no card can be tapped while the fragment is animating.
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation anim) {
                    // Disable user interaction
                    mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                    // Enable user interaction
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
            Log.d("Animation", "Animation created!");
        }

        return anim;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.advisor_home_menu, menu);
    }
}
