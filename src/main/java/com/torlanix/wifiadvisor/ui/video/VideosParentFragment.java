/*
 * Shows the videos screen: it builds a VideoModel and a VideosAdapter, hosts a VideosGridFragment
 * inside videos_frame, and offers download, refresh and delete from the options menu. A load goes
 * through mModel.loadVideos(); the model answers through onVideoListReady, which swaps in a fresh
 * grid and hands the list to the adapter. The download and delete items switch the adapter into a
 * selection mode and start an action mode, whose callback copies adapter.mSelectedVideos and
 * passes the copy to the model. Connectivity changes reach a NetworkStateReceiver, which is
 * registered in onResume and unregistered in onPause, so they only arrive while the fragment is
 * resumed.
 */
package com.torlanix.wifiadvisor.ui.video;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.transition.Slide;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.BaseActivity;
import com.torlanix.wifiadvisor.ui.utils.NetworkStateReceiver;
import com.torlanix.wifiadvisor.ui.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideosParentFragment extends Fragment implements VideoModel.VideoReadyListener, VideoModel.VideoDownloadListener {

    private NetworkStateReceiver mNetworkStateReceiver;
    private BaseActivity mActivity;
    /**
     * Package-private and replaced by the refresh handler; the action mode callbacks and the model
     * callbacks all read it, and it is null after onDestroy.
     */
    VideosAdapter adapter;

    private VideoModel mModel;

    /**
     * Replaced by a new instance on every list delivery; isAdded() on it decides whether resuming
     * or a network change triggers a load.
     */
    private VideosGridFragment mGridFrag;

    private TextView mNoVideoText;


    private final ActionMode.Callback mDownloadActionMode = new ActionMode.Callback() {


        // Holds the snapshot sent for download; onDestroyActionMode reads it to tell a finished
        // download from a cancelled mode.
        List<VideosAdapter.ViewHolder> temp;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.videos_download_action, menu);
            // Reset on every new action mode, so a cancelled mode finds it empty and not holding
            // the previous download.
            temp = Collections.emptyList();

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False because the menu is never changed after it is created.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean received_handled = false;
            if (item.getItemId() == R.id.download) {
                // A snapshot, so the model gets the selection as it stood at the click, apart from
                // any later change to the adapter's set.
                temp = new ArrayList<>(adapter.mSelectedVideos);
                mModel.downloadVideos(temp);
                received_handled = true;
                // finish() runs onDestroyActionMode, which then sees temp as non-empty if any
                // video was selected.
                mode.finish();
            }

            return received_handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Mode 0 leaves selection; the flag is true only when Download was pressed with at
            // least one video selected.
            adapter.setSelectMode(0, !temp.isEmpty());
        }
    };

    private final ActionMode.Callback mDeleteActionMode = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.videos_delete_action, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.delete) {
                final ArrayList<VideosAdapter.ViewHolder> temp = new ArrayList<>(adapter.mSelectedVideos);
                mModel.deleteVideos(temp);
                mode.finish();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            adapter.setSelectMode(0, false);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videos_parent, container, false);

        // A new model is built each time the view is created; the listeners added here are removed
        // in onPause and added back in onResume.
        mModel = new VideoModel(getActivity());
        mModel.addVideoReadyListener(this);
        mModel.addVideoDownloadListener(this);
        mGridFrag = new VideosGridFragment();

        // Slide transitions need API 21 (Lollipop) or later, so older devices get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mGridFrag.setEnterTransition(new Slide());
            mGridFrag.setExitTransition(new Slide());
            setExitTransition(new Slide());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts out with the connectivity state at creation; after that, the receiver
        // below keeps it updated.
        adapter = new VideosAdapter(getActivity(), NetworkUtils.isNetworkConnected(getActivity()));
        adapter.setHasStableIds(true);

        setHasOptionsMenu(true);

        mNetworkStateReceiver = new NetworkStateReceiver(new NetworkStateReceiver.NetworkStateChangedListener() {
            @Override
            public void onNetworkStateChanged(boolean isNetworkConnected) {
                adapter.setNetworkConnected(isNetworkConnected);
                // Going offline hides the whole options menu; the list is reloaded only while a
                // grid is attached.
                setHasOptionsMenu(isNetworkConnected);
                if (mGridFrag.isAdded()) {
                    mModel.loadVideos();
                }
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mActivity.getMenuInflater().inflate(R.menu.videos_menu, menu);

        MenuItem download = menu.findItem(R.id.download);
        download.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Selection modes as used here: 1 while choosing downloads, 2 while choosing
                // deletions, 0 on leaving either action mode.
                adapter.setSelectMode(1, false);
                mActivity.startActionMode(mDownloadActionMode).setTitle(R.string.btn_downloads_selection);
                return true;
            }
        });


        MenuItem refresh = menu.findItem(R.id.refresh);
        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Offline, only a toast is shown. Online, a loading EmptyFrag takes videos_frame
                // until onVideoListReady replaces it with a new grid.
                if (NetworkUtils.isNetworkConnected(mActivity)) {
                    FragmentManager manager = getChildFragmentManager();
                    EmptyFrag loading = new EmptyFrag();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        loading.setEnterTransition(new Slide(Gravity.TOP));
                        loading.setExitTransition(new Slide(Gravity.TOP));
                    }
                    manager.beginTransaction().replace(R.id.videos_frame, loading).commit();

                    // The new adapter is built as connected, because this branch runs only after
                    // the connectivity check passed.
                    adapter = new VideosAdapter(mActivity, true);
                    mModel.loadVideos();

                } else Toast.makeText(mActivity, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                return true;
            }
        });

        MenuItem delete = menu.findItem(R.id.delete);
        delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                adapter.setSelectMode(2, false);
                mActivity.startActionMode(mDeleteActionMode).setTitle(R.string.select_delete);
                return true;
            }
        });

        // Offline, only download is hidden; refresh and delete stay, and refresh then shows the
        // toast.
        if (!NetworkUtils.isNetworkConnected(mActivity)) {
            download.setVisible(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        final BaseActivity activity = mActivity;
        activity.setActionBarTitle(R.string.videos);
        activity.setToolBarSubtext(null);
        activity.setCurrentDrawerItem(3);
        // onPause removes both listeners: the list listener is added back when the model has none
        // left, the download listener always (the model ignores a second add).
        if (mModel.getListeners().size() <= 0) mModel.addVideoReadyListener(this);
        mModel.addVideoDownloadListener(this);

        // Loads only when no grid is attached, for example on the first resume; once a list has
        // arrived and the grid is in place, a later resume skips the reload.
        if (!mGridFrag.isAdded()) {
            mModel.loadVideos();
        }

        // Registered on every resume and unregistered in onPause, so registrations stay balanced
        // across pause and resume cycles.
        mActivity.registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    public void onPause() {
        // Unregistering first stops network callbacks from calling loadVideos while the listeners
        // are being removed.
        mActivity.unregisterReceiver(mNetworkStateReceiver);
        mModel.removeVideoDownloadListener(this);
        mModel.removeVideoReadyListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            mActivity.unregisterReceiver(mNetworkStateReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was already unregistered
        }
        // Dropping these references lets the adapter, receiver and grid be collected once the
        // fragment is destroyed.
        mNetworkStateReceiver = null;
        adapter = null;
        mGridFrag = null;
        super.onDestroy();
    }

    @Override
    public void onVideoListReady(final ArrayList<NorthStarVideo> videos) {
        // A new grid fragment is made for every list, so the replace always runs and swaps out
        // whatever is in videos_frame, including the loading EmptyFrag.
        mGridFrag = new VideosGridFragment();
        if (!mGridFrag.isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.videos_frame, mGridFrag).commit();
        }

        // Posted to the UI thread, so the adapter update runs on the main thread whatever thread
        // the model calls this from.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setVideosList(videos);
            }
        });

    }

    @Override
    public void onDownloadStart() {
            // Hides the options menu while a download runs; onDownloadComplete brings it back.
            setHasOptionsMenu(false);
    }

    @Override
    public void onProgressUpdate(int position) {

    }

    @Override
    public void onDownloadComplete() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onDeleteComplete(NorthStarVideo video) {
        // Removes the deleted video from the adapter's list and redraws the whole list, since no
        // position is known here.
        adapter.mVideos.remove(video);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFailed() {
        // Only a toast; the menu hidden by onDownloadStart stays as it is.
        Toast.makeText(mActivity, R.string.toast_download_failed, Toast.LENGTH_SHORT).show();
    }
}
