package com.torlanix.wifiadvisor.ui.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;

/**
 * Placeholder with a spinner that takes the videos grid's place while the list reloads.
 */
public class EmptyFrag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_videos_loading, container, false);
    }
}
