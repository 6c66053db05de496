/*
 * Hosts the wizard's trend page: a shared utilization and noise plot inside a TrendGraphView, plus
 * a content area that shows either an RSSI or an SNR trend fragment, chosen by a MultiButton or a
 * swipe. A location dialog lets the user pick, add or delete named locations and mark one, each
 * through WFASIPeer. pageSelected makes the trend screen current in the result manager and
 * registers the plots and child fragments for updates, and pageUnSelected unregisters them.
 * Animated switches call back into this class, which disables the switch button from animation
 * start until animation end.
 */
package com.torlanix.wifiadvisor.ui.smartchannelwizard.trend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFASIPeer;
import com.torlanix.wifiadvisor.protobufs.nano.BSSTrendResultsOuterClass;
import com.torlanix.wifiadvisor.protobufs.nano.LocationListOuterClass;
import com.torlanix.wifiadvisor.ui.common.BackgroundFragmentTask;
import com.torlanix.wifiadvisor.ui.common.FragmentAnimationListener;
import com.torlanix.wifiadvisor.ui.common.MultiButton;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.Disposable;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.HorizontalSwipeListener;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.PageFragment;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.SmartChannelResultManager;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotUtilAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotUtilNoiseAdapter;
import com.torlanix.wifiadvisor.ui.smartchannelwizard.trend.plots.PlotView;

import java.util.ArrayList;
import java.util.Arrays;

public class TrendGraphParentFragment extends PageFragment implements
        FragmentAnimationListener, SmartChannelResultManager.ListenerRegister, Disposable {

    private View mRootView;
    private TrendRSSIGraphFragment mRSSIGraphFragment;
    private TrendSNRGraphFragment mSNRGraphFragment;
    private MultiButton mGraphSwitchButton;
    private TextView mMarkLocation;
    private TrendGraphView mUtilGraph;
    private PlotView mUtilPlot;
    private PlotView mUtilNoisePlot;

    private TextView mUtilValueText;
    private TextView mNoiseValueText;

    @Nullable
    @Override
    public View onCreateView(	final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

        // The inflated view is kept and returned again when the view is recreated, so
        // onViewCreated can run more than once on the same hierarchy.
        if( mRootView == null ) {
            mRootView = inflater.inflate(R.layout.fragment_sc_trend_parent, container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mUtilGraph = (TrendGraphView)view.findViewById( R.id.utilGraph );

        mUtilValueText = (TextView)view.findViewById( R.id.utilValue );

        mNoiseValueText = (TextView)view.findViewById( R.id.noiseValue );

        // New child fragments are created on each onViewCreated, replacing any instances from an
        // earlier view creation.
        mRSSIGraphFragment = new TrendRSSIGraphFragment();
        mSNRGraphFragment = new TrendSNRGraphFragment();

        mGraphSwitchButton = (MultiButton)view.findViewById( R.id.graphSwitchButton );
        mMarkLocation = (TextView)view.findViewById( R.id.mark_location_button );
        mMarkLocation.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocationListOuterClass.LocationList locationList = SmartChannelResultManager.get().getLocationList();
                // With no stored locations, every name in the location_strings array is added
                // through WFASIPeer, and the list is then read again so the dialog shows those
                // names.
                if (locationList == null || locationList.locations == null ||
                        locationList.locations.length == 0) {
                    ArrayList<String> vals = new ArrayList<String>( Arrays.asList( getResources().getStringArray(R.array.location_strings)));
                    for (int i = 0; i < vals.size(); i++) {
                        WFASIPeer.get().addLocation(vals.get(i));
                    }

                    locationList = SmartChannelResultManager.get().getLocationList();
                }

                // Dialog positions match list order, so a checked position can be turned back into
                // a name through the adapter.
                String[] strList = new String[ locationList.locations.length ];
                for( int i=0; i < strList.length; i++ ) {
                    strList[i] = locationList.locations[i].name;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.text_choose_location);

                // The negative button opens a second dialog with a text field for a new location
                // name.
                builder.setNegativeButton(R.string.add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(R.string.text_add_location);
                        final EditText input = new EditText(getContext());
                        input.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(input);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.e("BRGTM", "Input: " + input.getText().toString());
                                String txt = input.getText().toString();
                                // Empty input is ignored. A non-empty name is added and then sent
                                // the same start-then-stop soak pair that the mark button sends.
                                if( txt.length() > 0 ) {
                                    WFASIPeer.get().addLocation(txt);
                                    WFASIPeer.get().startSCWSoak(txt);
                                    WFASIPeer.get().stopSCWSoak(txt);
                                }
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                });

                // The click handlers of these buttons are replaced after the dialog is shown
                builder.setNeutralButton(R.string.delete_location, null);

                // The builder gets null listeners because a builder click listener closes the
                // dialog on every press. The View listeners set after show() close it only when an
                // item is checked.
                builder.setPositiveButton(R.string.mark_location, null);
                // A checked index of -1 means no item starts checked; the item callback only logs
                // the choice.
                final AlertDialog dialog = builder.setSingleChoiceItems(strList, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int id) {
                                Log.e( "BRGTM", "Location Selected: " + ((AlertDialog)d).getListView().getAdapter().getItem(id).toString() );
                            }
                        }).show();
                // getButton can only return the buttons after show() has created them.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When nothing is checked the position is INVALID_POSITION, so the click
                        // does nothing and the dialog stays open.
                        int position = dialog.getListView().getCheckedItemPosition();
                        if (position != AbsListView.INVALID_POSITION) {
                            String location = dialog.getListView().getAdapter().getItem(position).toString();
                            WFASIPeer.get().startSCWSoak(location);
                            WFASIPeer.get().stopSCWSoak(location);
                            dialog.dismiss();
                        }
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = dialog.getListView().getCheckedItemPosition();
                        if( position != AbsListView.INVALID_POSITION ) {
                            WFASIPeer.get().deleteLocation( dialog.getListView().getAdapter().getItem(position).toString() );
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        // setupSwipe needs the child fragments created just above.
        setupSwipe();

        setupButtons();

        // setupGraphPlot must run before the colour lines below, because they read the plot fields
        // it sets.
        setupGraphPlot();

        mUtilValueText.setTextColor( mUtilPlot.getColor() );
        mNoiseValueText.setTextColor( mUtilNoisePlot.getColor() );
        ((TextView)view.findViewById( R.id.utilHeading )).setTextColor( mUtilPlot.getColor() );
        ((TextView)view.findViewById( R.id.noiseHeading )).setTextColor( mUtilNoisePlot.getColor() );

        // Selection 0 shows RSSI and any other value shows SNR. The first display is not animated,
        // so it sends no animation callbacks.
        if( mGraphSwitchButton.getSelection() == 0 ) {
            openRSSIGraph( false );
        } else {
           openSNRGraph( false );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BSSTrendResultsOuterClass.BSSTrendResult trendCap = SmartChannelResultManager.get().getTrendCapture();
        // With no noise samples in the trend capture, the button text is set back to the
        // mark_location label.
        if( trendCap.noise.length == 0 ) {
            mMarkLocation.setText( R.string.mark_location );
        }
    }

    private void
    setupGraphPlot() {
        mUtilPlot = new PlotView( getActivity() );
        PlotAdapter adapterUtil = new PlotUtilAdapter( getActivity() );
        adapterUtil.setPlotUpdateListener(new PlotAdapter.OnPlotUpdate() {
            @Override
            public void onPlotUpdate(int[] data, int[] accuracy) {
                // The readout shows the last data point unless its accuracy is 10 or 2, or there
                // is no data; then it shows "---". For example, data [40, 55] with accuracy [0, 1]
                // gives "55%". The accuracy array must be at least as long as data.
                String txt = "---";
                if( data != null && data.length > 0 ) {
                    int curr = data[data.length - 1];
                    int acc = accuracy[data.length - 1];
                    if( acc == 10 || acc == 2 ) {
                        // do nothing
                    } else {
                        txt = String.valueOf(curr) + "%";
                    }
                }
                mUtilValueText.setText( txt );
            }
        });
        mUtilPlot.setAdapter( adapterUtil);
        // TrendGraphView.addView also tracks the plot, so it is laid out and redrawn with the
        // graph.
        mUtilGraph.addView( mUtilPlot );

        mUtilNoisePlot = new PlotView( getActivity() );
        // The noise plot uses the same readout rule as the utilization plot, written to the noise
        // text.
        PlotAdapter adapterNoise = new PlotUtilNoiseAdapter();
        adapterNoise.setPlotUpdateListener(new PlotAdapter.OnPlotUpdate() {
            @Override
            public void onPlotUpdate(int[] data, int[] accuracy) {
                String txt = "---";
                if( data != null && data.length > 0 ) {
                    int curr = data[data.length - 1];
                    int acc = accuracy[data.length - 1];
                    if( acc == 10 || acc == 2 ) {
                        // do nothing
                    } else {
                        txt = String.valueOf(curr) + "%";
                    }
                }
                mNoiseValueText.setText( txt );
            }
        });
        mUtilNoisePlot.setAdapter( adapterNoise );
        mUtilGraph.addView( mUtilNoisePlot );
    }

    @Override
    public void pageSelected() {
        // The current screen and concentrate mode are set in the result manager before the plots
        // and children register for updates.
        SmartChannelResultManager.get().setCurrentScreen(SmartChannelResultManager.ScreenListeners.LISTENER_TREND );
        SmartChannelResultManager.get().setConcentrateMode();
        register();
    }

    @Override
    public void pageUnSelected() {
        super.pageUnSelected();
        unregister();
    }

    @Override
    public void onStart() {
        super.onStart();
        // pageVisible comes from PageFragment. Calling pageSelected here registers the page again
        // when the fragment restarts while the page is shown.
        if( pageVisible ) {
            pageSelected();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void openSNRGraph( boolean animate ) {
        if( animate ) {
            // This fragment becomes the animation listener so the switch button is disabled during
            // the transition. The enter and pop animations are mirrored between openSNRGraph and
            // openRSSIGraph.
            mSNRGraphFragment.setAnimationListener(this);

            BackgroundFragmentTask.openFragment(this, mSNRGraphFragment, R.anim.slide_in_left, R.anim.abc_fade_out,
                    R.anim.slide_in_right, R.anim.abc_fade_out, R.id.content, false );
        } else {
            BackgroundFragmentTask.openFragment( this, mSNRGraphFragment, R.id.content, false, false );
        }
    }

    public void openRSSIGraph( boolean animate ) {
        if( animate ) {
            mRSSIGraphFragment.setAnimationListener( this );

            BackgroundFragmentTask.openFragment(this, mRSSIGraphFragment, R.anim.slide_in_right, R.anim.abc_fade_out,
                    R.anim.slide_in_left, R.anim.abc_fade_out, R.id.content, false );
        } else {
            BackgroundFragmentTask.openFragment( this, mRSSIGraphFragment, R.id.content, false, false );
        }
    }

    private void setupSwipe() {

        // On the RSSI page, a forward swipe opens SNR and a backward swipe opens RSSI again.
        // Swipes on the SNR page do nothing.
        mRSSIGraphFragment.setSwipeListener( getActivity(), new HorizontalSwipeListener() {
            @Override
            public void
            swipeForward() {
                openSNRGraph( true );
            }

            @Override
            public void
            swipeBackward() {
                openRSSIGraph( true );
            }
        });
        mSNRGraphFragment.setSwipeListener( getActivity(), new HorizontalSwipeListener() {
            @Override
            public void
            swipeForward() {
                // do nothing
            }

            @Override
            public void
            swipeBackward() {
                // do nothing
            }
        });
    }

    private void setupButtons() {
        mGraphSwitchButton.setOnStateSelection( new MultiButton.OnMultiStateSelection() {
            @Override
            public void onMultiStateSelection(int select) {
                // Selection 0 opens RSSI and any other value opens SNR, both animated.
                if( select == 0 ) {
                    openRSSIGraph( true );
                } else {
                    openSNRGraph( true );
                }
            }
        });
    }

    @Override
    public void
    onAnimationStart(Fragment f) {
        // The button stays disabled until onAnimationEnd, so no second switch can start while a
        // transition is running.
        mGraphSwitchButton.setEnabled( false );
    }

    @Override
    public void
    onAnimationEnd(Fragment f) {
        mGraphSwitchButton.setEnabled( true );
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void register() {
        // Each part is null-checked because register can run from onStart before onViewCreated has
        // set these fields.
        if( mUtilPlot != null ) {
            mUtilPlot.register();
        }
        if( mUtilNoisePlot != null ) {
            mUtilNoisePlot.register();
        }
        if( mRSSIGraphFragment != null ) {
            mRSSIGraphFragment.register();
        }

        if( mSNRGraphFragment != null ) {
            mSNRGraphFragment.register();
        }
        // The readouts are blanked so old values are not shown before the next plot update fills
        // them.
        if( mNoiseValueText != null ) {
            mNoiseValueText.setText( "" );
        }
        if( mUtilValueText != null ) {
            mUtilValueText.setText( "" );
        }
    }

    public void unregister() {
        if( mUtilPlot != null ) {
            mUtilPlot.unregister();
        }
        if( mUtilNoisePlot != null ) {
            mUtilNoisePlot.unregister();
        }
        if( mRSSIGraphFragment != null ) {
            mRSSIGraphFragment.unregister();
        }
        if( mSNRGraphFragment != null ) {
            mSNRGraphFragment.unregister();
        }
    }

    public void
    dispose() {
        // The button is reset to its first state only while a view exists, since
        // mGraphSwitchButton is set in onViewCreated.
        if( mRootView != null ) {
            mGraphSwitchButton.setSelection( 0 );
        }
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Adapters are detached and plots removed, which also clears their weak references in
        // TrendGraphView. setupGraphPlot makes fresh plots the next time the view is created.
        if( mUtilPlot != null ) {
            mUtilPlot.setAdapter( null );
            mUtilGraph.removeView( mUtilPlot );
        }
        if( mUtilNoisePlot != null ) {
            mUtilNoisePlot.setAdapter( null );
            mUtilGraph.removeView( mUtilNoisePlot );
        }
        mUtilPlot = null;
        mUtilNoisePlot = null;
    }

}
