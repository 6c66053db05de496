package com.torlanix.wifiadvisor.ui.passive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;
import com.torlanix.wifiadvisor.ui.common.BSSAdapter;
import com.torlanix.wifiadvisor.ui.common.BSSSortView;

import java.util.List;

/**
 * BSSID tab: the BSSs of the passive band scan drawn over their channels, the selected BSS and the
 * list of all BSSs. The views follow the current scan themselves; the pager starts the scan on the
 * selected band when this page is reached.
 */
public class BssidFragment extends Fragment {

    public BssidFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        View rootView = inflater.inflate(R.layout.fragment_passive_bssid, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BSSSortView sortList = (BSSSortView) view.findViewById(R.id.bssid_list_all);
        // A live list: the adapter asks for the current scan each time it needs data.
        sortList.setBSSAdapter(new BSSAdapter(getActivity()) {
            @Override
            protected List<WFABSS> getBSSs() {
                WFAPassiveScan scan = WFAPassiveScan.getCurrent();
                return scan.getBSSs();
            }
        });
    }
}
