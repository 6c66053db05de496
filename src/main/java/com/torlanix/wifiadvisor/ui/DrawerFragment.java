/*
 * Builds the navigation drawer's option rows and reports taps on them to the host activity.
 * onAttach casts the host to OnDrawerItemSelectedListener, and onViewCreated looks up eight option
 * rows and wires each click to pass the row's index to that listener. setCurrent and getCurrent
 * keep the highlighted page, and setHomeSubtext changes the home row's caption. setCurrent and
 * setHomeSubtext read fields that onViewCreated assigns, so they need that step to have run first.
 */
package com.torlanix.wifiadvisor.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.Space;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

/**
 * This is the fragment which will be put into the navigation drawer
 * to present customized navigation options for the user.
 */
public class DrawerFragment extends Fragment {
	/*
	 *  NOTE: if these change ORDER, be sure to update
	 *        the array for "drawerOptions", as well
	 *        as the XML file for the layout
	 */
	public static final int ADVISOR_HOME = 0;
	public static final int QUICK_CARDS = 1;
	public static final int MANUAL = 2;
	public static final int VIDEOS = 3;
	public static final int ACCESSORIES = 4;
	@SuppressWarnings("unused")
	public static final int JOB_MANAGER = 5;
	public static final int ABOUT = 6;
	public static final int G_SETTINGS = 7;

	/**
	 * Set to ADVISOR_HOME when the view is created and changed only by setCurrent, so a tap alone
	 * does not change it.
	 */
	private int selectedPageId;

	private TextView homeSubText;

	/**
	 * Indexed by the page constants above, so index i is both the row for page i and the id its
	 * click reports.
	 */
	private LinearLayout[] drawerOptions;

	public interface OnDrawerItemSelectedListener {
		void onDrawerItemSelected(int id);
	}

	/**
	 * Assigned in onAttach, and every row click goes through it.
	 */
	private OnDrawerItemSelectedListener mCallback;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_nav_drawer, container, false);
		selectedPageId = ADVISOR_HOME;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Setup any handles to view objects here
		super.onViewCreated(view, savedInstanceState);

		// Looked up in the activity's hierarchy rather than in the passed view, like the option
		// rows below.
		homeSubText = (TextView) getActivity().findViewById(R.id.drawer_home_subtext);

		// Size 8 covers the constants ADVISOR_HOME (0) through G_SETTINGS (7).
		drawerOptions = new LinearLayout[8];
		drawerOptions[0] = (LinearLayout) getActivity().findViewById(R.id.advisor_home_btn);
		drawerOptions[1] = (LinearLayout) getActivity().findViewById(R.id.quick_cards_btn);
		drawerOptions[2] = (LinearLayout) getActivity().findViewById(R.id.manual_btn);
		drawerOptions[3] = (LinearLayout) getActivity().findViewById(R.id.videos_btn);
		drawerOptions[4] = (LinearLayout) getActivity().findViewById(R.id.accessories_btn);
		drawerOptions[5] = (LinearLayout) getActivity().findViewById(R.id.job_manager_btn);
		drawerOptions[6] = (LinearLayout) getActivity().findViewById(R.id.about_btn);
		drawerOptions[7] = (LinearLayout) getActivity().findViewById(R.id.global_settings_btn);

		// On Lollipop and later a 20dp Space goes in at the top of the root view. At a density of
		// 2.0 that is 40 px. The cast needs the inflated root to be a LinearLayout.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
			Space space = new Space ( getActivity() );
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams ( ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics));
			space.setLayoutParams(lp);
			((LinearLayout)view).addView(space, 0);
		}

		for ( int i = 0; i < drawerOptions.length; i++ ) {
			// Wrap in a new variable so that the inner class does not
			// complain about local variable access requirements
			final int finalI = i;
			// Each row reports its own array index. Tapping manual_btn, for example, sends 2
			// (MANUAL).
			drawerOptions[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mCallback.onDrawerItemSelected(finalI);
				}
			});
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement the listener fails here, and the exception is
			// rethrown with the host's description in the message.
			mCallback = (OnDrawerItemSelectedListener) context;
		} catch ( ClassCastException e ) {
			throw new ClassCastException ( context.toString()
					+ " must implement OnFragmentSelectedListener" );
		}
	}

	/**
	 * Must run after onViewCreated, because drawerOptions is null before then. The selected row
	 * gets the selected_background drawable and white text, and all other rows go transparent with
	 * secondary text. Both styles set the colour of child 1, so that child must be a TextView.
	 */
	public void setCurrent ( int pageId ) {
		selectedPageId = pageId;
		for ( int i = 0; i < drawerOptions.length; i++ ) {
			// The home row is never restyled. setCurrent(ADVISOR_HOME) therefore just clears the
			// highlight from rows 1 to 7.
			if ( i != ADVISOR_HOME ) {
				if ( pageId == i ) {
					drawerOptions[i].setBackground ( ResourcesCompat.getDrawable( getResources(), R.drawable.selected_background, null ));
					((TextView) drawerOptions[i].getChildAt(1)).setTextColor(Color.WHITE);
				} else {
					drawerOptions[i].setBackgroundColor ( Color.TRANSPARENT );
					((TextView) drawerOptions[i].getChildAt(1)).setTextColor ( ContextCompat.getColor( getContext(), R.color.abc_secondary_text_material_dark ) );
				}
			}
		}
	}

	public int getCurrent (  ) {
		return selectedPageId;
	}

	/**
	 * Needs homeSubText, which onViewCreated assigns.
	 */
	public void setHomeSubtext ( String text ) {
		homeSubText.setText ( text );
	}

}
