/*
 * Adds a current-recommendation cursor to RecommendationListAdapter so the dialog can step forward
 * and back with wraparound, and renders each recommendation's description as a column of text
 * lines with indents and bullets. The cursor holds the recommendation object, not an index; its
 * position is looked up with indexOf each time, so it follows the item when the list is replaced
 * and reads -1 once the item is gone. Track results arrive under the dialog listener key, and when
 * processStats returns true the registered OnUpdatedInformationListener gets the new count.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.protobufs.nano.TrackedBSSIDResultReplyOuterClass;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;

/**
 * Extends the functionality of RecommendationListAdapter by adding 
 * item selection methods, so the user can view and step through
 * the recommendations.
 * 
 */
public class RecommendationDialogAdapter extends RecommendationListAdapter {

    //======================================================================
	// Constructors
	//======================================================================
    public RecommendationDialogAdapter(Context c, RecommendationListAdapter parent) {
        // Shares the parent's recommendations and results but sets no cursor, so
        // getCurrentPosition is -1 until one is chosen.
        super(c);
        setRecommendations(parent.getRecommendations());
        mResults = parent.mResults;
    }
    
    public RecommendationDialogAdapter(Context c) {
        super(c);
    }

    //======================================================================
	// Methods
	//======================================================================

    RecommendationListAdapter.Recommendations mCurrentRecommendation;

    /**
     * Holds the scroller from the most recently built view.
     */
    private RecommendationScrollView sView;

    /**
	 * Sets the data for the adapter.
	 * @param pAdapter
	 * @param currentPosition
	 */
	public void copy(RecommendationListAdapter pAdapter, int currentPosition) {
		// The list is replaced before the cursor is set; currentPosition must be a valid index
		// into pAdapter's list.
		setRecommendations(pAdapter.getRecommendations());
		setCurrentRecommendation(pAdapter.getRecommendations().get(currentPosition));
		mResults = pAdapter.getResults();
	}
	
    @Override
    public void register() {
            // Uses the dialog key, separate from the summary screen's LISTENER_SUMMARY
            // registrations.
            SmartChannelResultManager.get().addTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
    }

    @Override
    public void unregister() {
            SmartChannelResultManager.get().removeTrackListener(this, SmartChannelResultManager.ScreenListeners.LISTENER_DIALOG);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sc_recommendation_layout,
                    parent, false);
            }

        TextView mInitialText = (TextView) convertView.findViewById(R.id.sc_recommendation_layout_text);
        LinearLayout mInitialLayout = (LinearLayout) mInitialText.getParent();
        // Remove all but the initial text view so the lines can be added back in
        if (mInitialLayout.getChildCount() > 1) {
            mInitialLayout.removeViews(1, mInitialLayout.getChildCount() - 1);

        }
        String description = getDescription(position);
        
        // Use this to know where to split text
        String delims = "\n";
        // Each newline-separated line becomes its own child view.
        String[] tokens = description.split(delims);

        // Both values are 5 dp in pixels; at density 2 that is 10 px.
        int sideMargin = (int) (mContext.getResources().getDisplayMetrics().density * 5);
        int bulletIndent = (int) (mContext.getResources().getDisplayMetrics().density * 5);
        for (String s : tokens) {
            // The tab count is the length lost when tabs are removed. Example: a line with two
            // tabs is indented 5 dp times 2 plus 5 dp, which is 15 dp.
            int tabsPerLine = s.length() - s.replace("\t", "").length();
            boolean isBulletPoint = s.contains("\u2022");
            s = s.replace("\t", "");
            s = s.replace("\u2022", "");
            View view;
            // Use a linear layout to handle bullet points
            if (isBulletPoint) {
                LinearLayout horizontalLayout = new LinearLayout(mContext);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView bulletPoint = new TextView(mContext);
                bulletPoint.setText("\u2022  ");
                horizontalLayout.addView(bulletPoint);
                TextView tv = new TextView(mContext);
                int style = android.R.style.TextAppearance_Large;
                tv.setTextAppearance(mContext, style);
                tv.setText(s.trim());
                horizontalLayout.addView(tv);
                // This is required in order to set param on the linear layout
                LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams (mInitialText.getLayoutParams());
                mlp.setMargins(bulletIndent * 5 + sideMargin, 0, sideMargin, 0);
                horizontalLayout.setLayoutParams(mlp);
                view = horizontalLayout;
            } else {
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams (mInitialText.getLayoutParams());
                mlp.setMargins(bulletIndent * tabsPerLine + sideMargin, 0, sideMargin, 0);
                tv.setLayoutParams(mlp);
                tv.setText(s.trim());
                int style = android.R.style.TextAppearance_Large;
                tv.setTextAppearance(mContext, style);
                view = tv;
            }
            mInitialLayout.addView(view);
        }
        sView = (RecommendationScrollView) convertView.findViewById(R.id.scroller); 


        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // All pages share one layout, so there is a single view type.
        return 0;
    }

    @Override
    public void onTrackResult(TrackedBSSIDResultReplyOuterClass.TrackedBSSIDResultReply results) {
            // The reply is always stored; the listener is told only when processStats returns true
            // and a listener is set.
            mResults = results;
            if (processStats() && mListener != null) {
                    mListener.onUpdatedInformation(mRecommendations.size());
            }
    }

    public void manualUpdate() {
        // Triggers every registered DataSetObserver, including the dialog's, which realigns the
        // flipper.
        this.notifyDataSetChanged();
    }

    public void nextRecommendation() {
        // An unset or missing cursor goes to index 0, and the last item wraps to 0. Example: 3
        // items at index 2 become 0. The list must be non-empty, since get is always called.
        int position = mRecommendations.indexOf(mCurrentRecommendation);
        if (position == -1) {
            position = 0;
                    } else {
            position++;
            if (position >= getCount()) {
                position = 0;
            }
        }
        mCurrentRecommendation = mRecommendations.get(position);
    }

    public void previousRecommendation() {
        // An unset or missing cursor goes to index 0, not the last item; index 0 wraps to size
        // minus 1.
        int position = mRecommendations.indexOf(mCurrentRecommendation);
        if (position == -1) {
            position = 0;
                    } else {
            position--;
            if (position < 0) {
                position = mRecommendations.size() - 1;
            }
        }
        mCurrentRecommendation = mRecommendations.get(position);
    }

    public RecommendationListAdapter.Recommendations getCurrentRecommendation() {
        return mCurrentRecommendation;
    }

    public String getCurrentTitle() {
        int position = mRecommendations.indexOf(mCurrentRecommendation);
        return getTitle(position);
    }

    public String getCurrentDescription() {
        int position = mRecommendations.indexOf(mCurrentRecommendation);
        return getDescription(position);
    }

    /**
     * The argument is cast, so it must be a Recommendations or null.
     */
    public void setCurrentRecommendation(Object currentRecommendation) {
        mCurrentRecommendation = (RecommendationListAdapter.Recommendations) currentRecommendation;
    }

    /**
     * -1 when no cursor is set or its item is no longer in the list; the dialog's observer relies
     * on this.
     */
    public int getCurrentPosition() {
        return mRecommendations.indexOf(mCurrentRecommendation);
    }

	//======================================================================
	// OnUpdatedInformation Listener
	//======================================================================
	public interface OnUpdatedInformationListener {
		/**
		 * Receives the list size after processing; the dialog treats 0 as a signal to close.
		 */
		void onUpdatedInformation(int numberOfRecommendations);
	}
	
	private OnUpdatedInformationListener mListener;
	
	/**
	 * Registers the listener to receive updates about recommendations.
	 * @param listener
	 */
	public void setOnUpdatedInformationListener(OnUpdatedInformationListener listener) {
		// Only one listener is held; each call replaces the previous one.
		mListener = listener;
	}
	
	
}
