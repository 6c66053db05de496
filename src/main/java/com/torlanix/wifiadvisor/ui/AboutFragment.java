/*
 * Shows the About screen: a fixed version string, the channel name saved in shared preferences,
 * and a button that opens the bundled acknowledgements text in a dialog. The button's click
 * handler reads the asset through convertStreamToString, opens the dialog with whatever text it
 * got, and keeps the button disabled until that dialog is dismissed. onResume marks drawer item 6
 * as current and clears the toolbar subtext on the hosting BaseActivity.
 */
package com.torlanix.wifiadvisor.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.ui.common.TorlanixBlueButton;
import com.torlanix.wifiadvisor.ui.devicemanagement.DeviceAcknowledgementsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutFragment extends Fragment {
    private static final boolean DBG_ON = false;
    private static final String DBG_TAG = "AboutFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);

        final TorlanixBlueButton ackButton = (TorlanixBlueButton) v.findViewById(R.id.acknowlegementButton);
        ackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the dialog opens so repeated taps cannot stack several dialogs;
                // the dismiss listener below is the only place that enables it again.
                ackButton.setEnabled(false);

                Context currContext = getActivity();

                String ackFileStr = "";
                InputStream inStream = null;
                try {
                    AssetManager assetManager = currContext.getAssets();
                    inStream = assetManager.open("acknowledgments.txt");
                    ackFileStr = convertStreamToString(inStream);
                }
                catch (Exception e) {
                    // Failures opening or reading the asset are only logged, so the dialog below
                    // still opens, with ackFileStr left as it was initialised.
                    Log.d(DBG_TAG, e.toString());
                } finally {
                    if (inStream != null) {
                        try { inStream.close(); } catch (IOException e) { }
                    }
                }

                DeviceAcknowledgementsDialog dialog = new DeviceAcknowledgementsDialog(currContext, ackFileStr);
                dialog.show();
                // The dismiss listener is attached after show(), which still works as long as the
                // dialog is not dismissed before this line runs.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ackButton.setEnabled(true);
                    }
                });
            }
        });

        return(v);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.about);

        //version information
        TextView mVersionText = (TextView) getActivity().findViewById(R.id.version);
        TextView mContentIDText = (TextView) getActivity().findViewById(R.id.contentId);

        String versionString = "3.3.5";
        mVersionText.setText(versionString);
        //Get the build type from the active channel preference
        String buildTypeString = getActivity().getSharedPreferences("Preferences", 0).getString("channelName", "Unknown");
        // Shows the channelName value that ChannelUpdaterTimerTask writes; "Unknown" appears until
        // one has been saved.
        mContentIDText.setText(buildTypeString);
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity mActivity = (BaseActivity) getActivity();
        mActivity.setCurrentDrawerItem(6);
        mActivity.setToolBarSubtext(null);
    }

    /**
     * Reads the stream line by line with the platform default charset and appends \n after every
     * line. CRLF endings therefore become \n, and any non-empty result ends with \n; for example
     * "a\r\nb" gives "a\nb\n", and an empty stream gives an empty string. Closing the reader also
     * closes the given stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }
}
