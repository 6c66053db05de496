/*
 * A compound view that inflates a layout with a toggle button and shows either an AP/station label
 * pair around an arrow or a single downstream/upstream label, depending on thru-AP mode. Each
 * button click flips an integer direction code, rewrites the labels and reports the new code to
 * the registered listener. setThruApMode switches between the two layouts and resets the code, so
 * getCurrentDirection returns 1 or 3 right after a mode change.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentresults;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;

public class ApDirectionSwitcher extends LinearLayout {

    private Context mContext;
    /**
     * Chooses which code pair and which labels are used; false until setThruApMode is called.
     */
    private boolean mIsThruAp;
    private TextView mUpstreamDownstream;
    private TextView mDirectionLeft;
    private TextView mDirectionRight;
    private ImageView mDirectionArrow;
    // 1/0 alternate in station/AP mode, 3/4 (downstream/upstream) in thru-AP mode
    private int mCurrentDirection;
    /**
     * Called on every click, so set it with setOnSwitchListener before the button can be pressed.
     */
    private ApDirectionSwitcherListener mListener;

    public interface ApDirectionSwitcherListener {
        void onDirectionSwitched(int currentDirection);
    }

    public ApDirectionSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating into this view attaches the layout's children here, so the findViewById calls
        // below resolve against it.
        inflate(context, R.layout.component_sa_results_direction_switcher, this);

        ImageButton directionSwitcher = (ImageButton) findViewById(R.id.direction_switcher_button);
        directionSwitcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchDirections();
            }
        });

        mDirectionLeft = (TextView) findViewById(R.id.direction_switcher_left);
        mDirectionRight = (TextView) findViewById(R.id.direction_switcher_right);
        mDirectionArrow = (ImageView) findViewById(R.id.direction_arrow);
        mUpstreamDownstream = (TextView) findViewById(R.id.upstream_downstream);

        // Runs with mIsThruAp still false, so a new switcher starts in station/AP mode with
        // direction 1.
        initialize();
    }

    public void setThruApMode(boolean isThruAp) {
        mIsThruAp = isThruAp;

        initialize();
    }

    /**
     * Shared by the constructor and setThruApMode; it overwrites the direction code, so any
     * earlier toggle is lost when the mode is set again.
     */
    private void initialize() {
        if(mIsThruAp){
            mCurrentDirection = 3;
            mDirectionLeft.setVisibility(View.GONE);
            mDirectionRight.setVisibility(View.GONE);
            mDirectionArrow.setVisibility(View.GONE);
            mUpstreamDownstream.setVisibility(View.VISIBLE);
            mUpstreamDownstream.setText(mContext.getString(R.string.downstream));
        } else {
            // Resets the direction value and restores the station/AP labels and arrow.
            mCurrentDirection = 1;
            mDirectionLeft.setVisibility(View.VISIBLE);
            mDirectionRight.setVisibility(View.VISIBLE);
            mDirectionArrow.setVisibility(View.VISIBLE);
            mUpstreamDownstream.setVisibility(View.GONE);
            mDirectionLeft.setText(mContext.getString(R.string.ap));
            mDirectionRight.setText(mContext.getString(R.string.station));
        }
    }

    private void switchDirections() {
        if(mIsThruAp){
            // 3 becomes 4, and any other value becomes 3.
            mCurrentDirection = mCurrentDirection == 3 ?
                    4 : 3;
        } else {
            // 1 becomes 0, and any other value becomes 1.
            mCurrentDirection = mCurrentDirection == 1 ?
                    0 : 1;
        }

        // Codes 1 and 3 are each mode's starting direction; 0 and 4 take the else branch, which
        // swaps the labels.
        if(mCurrentDirection == 1
                || mCurrentDirection == 3){
            if(mIsThruAp){
                mUpstreamDownstream.setText(mContext.getString(R.string.downstream));
            } else {
                mDirectionLeft.setText(mContext.getString(R.string.ap));
            }
            mDirectionRight.setText(mContext.getString(R.string.station));
        } else {
            mDirectionLeft.setText(mContext.getString(R.string.station));
            if(mIsThruAp){
                mUpstreamDownstream.setText(mContext.getString(R.string.upstream));
            } else {
                mDirectionRight.setText(mContext.getString(R.string.ap));
            }

        }

        // Passes the new code, for example 0 after the first click in station/AP mode.
        mListener.onDirectionSwitched(mCurrentDirection);
    }

    public void setOnSwitchListener(ApDirectionSwitcherListener listener){
        mListener = listener;
    }

    public int getCurrentDirection() {
        return mCurrentDirection;
    }
}
