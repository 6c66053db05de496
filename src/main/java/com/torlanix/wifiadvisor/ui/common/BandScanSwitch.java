/*
 * A two-choice button that switches the passive scan between 2.4 GHz and 5 GHz and keeps its shown
 * choice in step with the shared BandScanSelection. Outside the layout editor it registers as a
 * listener at construction and at once mirrors the current band. A user choice updates the
 * selection and may restart the passive scan on the selected device. The button is then disabled
 * for two seconds.
 */
package com.torlanix.wifiadvisor.ui.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.torlanix.wifiadvisor.commonnative.WFADevice;
import com.torlanix.wifiadvisor.commonnative.WFASpectral;
import com.torlanix.wifiadvisor.ui.passive.BandScanSelection;

public class BandScanSwitch extends SelectButton implements BandScanSelection.BandScanSelectionListener
{
    /**
     * Index 0 is the 2.4 GHz choice and index 1 is the 5 GHz choice. Both onSelected and
     * onBandScanSelected depend on this order.
     */
    private String mChoices[] = {"2.4GHz Scan", "5GHz Scan"};
    private final String DBGCAT = "BandwidthSwitch";

    public BandScanSwitch(Context context)
    {
        super(context);

        if(!isInEditMode())
        {
            init();
        }
    }

    public BandScanSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if(!isInEditMode())
        {
            init();
        }
    }

    @Override
    protected String[] getChoices()
    {
        return  mChoices;
    }

    private void init()
    {
        BandScanSelection.get().addListener(this);
        onBandScanSelected();
    }

    @Override
    protected void onSelected(int choice)
    {
        // The button is disabled here and re-enabled by the delayed runnable below, so further
        // taps within two seconds are blocked.
        setEnabled(false);
        boolean restart = false;
        // restart is set only when the choice differs from the current band. Choosing the band
        // already active changes nothing and starts no scan.
        if(choice == 0 && BandScanSelection.get().is5g())
        {
            restart = true;
            BandScanSelection.get().set24g();
        }
        else if(choice == 1 && BandScanSelection.get().is24g())
        {
            restart = true;
            BandScanSelection.get().set5g();
        }

        WFADevice device = WFADevice.getSelected();
        // The scan restarts only when the spectral view is not shown and the selected device is
        // valid and connected.
        if(restart && !WFASpectral.get().isShown() && device.isValid() && device.isConnected())
        {
            if(choice == 0)
            {
                device.startPassive24g();
            }
            else
            {
                device.startPassive5g();
            }
        }

        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                setEnabled(true);
            }
        };
        // The Handler posts to the calling thread's looper, and after 2000 ms the runnable
        // re-enables the button.
        new Handler().postDelayed(runnable, 2000);
    }

    @Override
    public void onBandScanSelected()
    {
        // Runs at registration and on each band change. Any band other than 2.4 GHz shows choice
        // 1.
        if(BandScanSelection.get().is24g())
        {
            setSelection(0);
        }
        else
        {
            setSelection(1);
        }
    }
}
