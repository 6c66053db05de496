/*
 * Turns each passive scan update into a JSON description of the visible BSSs and the band's 20 MHz
 * channels, then sends it with an HTTP PUT. The URL comes from the "snifferUrl" preference, with a
 * built-in fallback. A single process-wide instance registers itself as a WFAPassiveScan listener
 * shortly after it is created. Each update starts a new background thread that builds the document
 * from WFAPassiveScan.getCurrent() and sends it. The JSON holds chart data: per-BSS frequency
 * edges, overlap figures, signal and color, plus channel utilization and noise, axis ranges and
 * RSSI ticks.
 */
package com.torlanix.wifiadvisor.ui.passive;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.torlanix.wifiadvisor.R;
import com.torlanix.wifiadvisor.WiFiAdvisorApplication;
import com.torlanix.wifiadvisor.commonnative.WFABSS;
import com.torlanix.wifiadvisor.commonnative.WFAChannel;
import com.torlanix.wifiadvisor.commonnative.WFAPassiveScan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Sniffer implements WFAPassiveScan.WFAPassiveScanListener {

    private static String DBGCAT = "Sniffer";

    private static Sniffer mSingleton = null;

    public static Sniffer get() {
        if (mSingleton == null) {
            mSingleton = new Sniffer();
        }
        return mSingleton;
    }

    private Sniffer() {
        // The Handler uses the creating thread's looper, so registration runs on that thread about
        // 100 ms after construction rather than inside the constructor.
        Handler h = new Handler();
        h.postDelayed( new Runnable() {
            @Override
            public void run() {
                WFAPassiveScan.getCurrent().addListener( Sniffer.this );
            }} , 100 );
    }


    /**
     * Channels up to 16 are counted from channel 1 at 2412 MHz, and higher channels from channel
     * 100 at 5500 MHz, 5 MHz per step. Channel 6 gives 2412 + 5*5 = 2437, channel 36 gives 5500 +
     * 5*(36-100) = 5180, and channel 149 gives 5745. Inputs such as -1 still produce a number from
     * the same formula: 2402.
     */
    private int getChannelFrequencyMhz(int channel) {
        int beginOfBandFreq = 5500;
        int beginOfBandChan = 100;

        if (channel <= 16) {
            beginOfBandFreq = 2412;
            beginOfBandChan = 1;
        }

        return beginOfBandFreq + 5*(channel-beginOfBandChan);
    }

    protected int getBSSCountForChannel( WFABSS bss ) {
        return WFAPassiveScan.getCurrent().getBSSCountForChannel(bss.centralChannel());
    }

    protected int getBSSOverlapIndex( WFABSS bss ) {
        return WFAPassiveScan.getCurrent().getBSSIndex( bss.id() );
    }

    protected int getBSSOverlapMaxRSSI( WFABSS bss ) {
        return WFAPassiveScan.getCurrent().getMaxRSSIForChannel( bss.centralChannel() );
    }


    @Override
    public void onPassiveScanUpdate() {
        // Each update gets its own new thread, so the network work stays off the calling thread.
        Thread thr = new Thread() {
            @Override
            public void run() {
                try {

                    List<WFABSS> wfabssList = WFAPassiveScan.getCurrent().getBSSs();

                    JSONObject json = new JSONObject();

                    JSONArray arr = new JSONArray();

                    for( WFABSS bss : wfabssList ) {
                        JSONObject b = new JSONObject();

                        /* chop ssid if needed */
                        String ssid = bss.ssid();
                        // A 20-character SSID keeps characters 0 to 6 and 12 to 19 around "...",
                        // giving 18 characters; SSIDs of 15 characters or fewer are sent
                        // unchanged.
                        if (ssid.length()>15) {
                            ssid = ssid.substring(0,7) + "..." + ssid.substring(ssid.length()-8);
                        }
                        b.put("ssid", ssid);
                        b.put("bssid", bss.id());
                        // The id field is the BSSID with colons replaced by underscores, so
                        // "aa:bb" becomes "aa_bb".
                        b.put("id", bss.id().replace(":", "_"));

                        /* build channels we operate on */
                        int[] chs = bss.getChannels().getChannels();

                        JSONArray chArr = new JSONArray();
                        for( int i=0; i<chs.length; i++) {
                            chArr.put(i, chs[i]);
                        }
                        b.put("channels", chArr);
                        b.put("channelsString", bss.channelsString());

                        /* build our freq array that we operate on */
                        JSONArray frArr = new JSONArray();
                        // freqRange holds the frequencies two and one channels below the lowest
                        // channel, then one and two above the highest. A BSS on channel 1 alone
                        // gives 2402, 2407, 2417, 2422. An empty channel array throws here, and
                        // the outer catch drops the whole update.
                        frArr.put(0, getChannelFrequencyMhz( chs[0]-2 ) );
                        frArr.put(1, getChannelFrequencyMhz( chs[0]-1 ) );
                        frArr.put(2, getChannelFrequencyMhz( chs[chs.length-1]+1 ) );
                        frArr.put(3, getChannelFrequencyMhz( chs[chs.length-1]+2 ) );
                        b.put("freqRange", frArr);

                        /* bss overlap */
                        b.put("index", getBSSOverlapIndex( bss ) );
                        b.put("total", getBSSCountForChannel( bss ) );
                        b.put("max", getBSSOverlapMaxRSSI(bss));

                        b.put("rssi", bss.signal());

                        /* channel score */
                        b.put( "channelScore", bss.channelScore() );

                        /* colors */
                        int col = bss.color();
                        // Colors are sent as "rgb(r,g,b)" strings built from the packed Android
                        // color int; the alpha part is not included.
                        b.put( "color", String.format("rgb(%d,%d,%d)",
                                    Color.red(col),
                                    Color.green(col),
                                    Color.blue(col)));

                        /* add the bss element to our array */
                        arr.put(b);
                    }

                    json.put("bssids", arr);

                    int col = WiFiAdvisorApplication.get().getResources().getColor(R.color.torlanix_purple);
                    json.put("torlanixPurple", String.format("rgb(%d,%d,%d)",
                            Color.red(col),
                            Color.green(col),
                            Color.blue(col)));

                    List<WFAChannel> chans;
                    // The channel axis follows the current scan's band, not BandScanSelection.
                    if (WFAPassiveScan.getCurrent().is24G()) {
                        chans = WFAChannel.getPassive24g20MHz();
                    } else {
                        chans = WFAChannel.getPassive5g20MHz();
                    }

                    JSONArray dispChs = new JSONArray();

                    int i=0;
                    for (WFAChannel ch : chans) {
                        JSONObject dc = new JSONObject();

                        dc.put("freq", getChannelFrequencyMhz(ch.getChannels()[0]));
                        dc.put("channel", ch.getChannels()[0] );
                        dc.put("util", WFAPassiveScan.getCurrent().getChannelUtil(ch.getChannels()[0]));
                        dc.put("noise", WFAPassiveScan.getCurrent().getChannelNoise(ch.getChannels()[0]) );

                        dispChs.put( i++, dc );
                    }

                    json.put("channels", dispChs );

                    JSONArray rssiTicks = new JSONArray();
                    // Ticks run from -100 to 0 in steps of 10, giving eleven values that match the
                    // yrange of -100 to 0.
                    for(int rssi = -100; rssi<=0; rssi += 10) {
                        rssiTicks.put( rssiTicks.length(), rssi );
                    }

                    json.put("rssiTicks", rssiTicks);

                    JSONArray yr = new JSONArray();
                    yr.put( 0, -100 );
                    yr.put( 1, 0 );
                    json.put("yrange", yr );

                    JSONArray xr = new JSONArray();
                    // The x axis reaches two channels beyond the first and last listed channels; a
                    // first channel of 1 gives 2402 MHz. An empty channel list throws here and
                    // drops the update.
                    xr.put( 0, getChannelFrequencyMhz( chans.get(0).getChannels()[0]-2 ) );
                    xr.put( 1, getChannelFrequencyMhz( chans.get(chans.size()-1).getChannels()[0]+2 ) );
                    json.put( "xrange", xr );

                    /* try to send it */
                    URL url = new URL(WiFiAdvisorApplication.get().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getString("snifferUrl", "http://203.0.113.10:3000/posts/5g"));
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    try {

                        urlConnection.setDoOutput(true);
                        urlConnection.setRequestProperty("Content-Type", "application/json");
                        urlConnection.setRequestProperty("Accept", "application/json");
                        urlConnection.setRequestMethod("PUT");
                        urlConnection.connect();

                        OutputStream outputStream = urlConnection.getOutputStream();
                        try {
                            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                            writer.write(json.toString());
                            writer.close();
                        } finally {
                            outputStream.close();
                        }

                        // The response body is read to the end and closed; an HTTP error status
                        // makes getInputStream throw, and the outer catch logs it.
                        BufferedReader in = new BufferedReader(
                                new InputStreamReader(urlConnection.getInputStream()));
                        try {
                            String inputLine;
                            StringBuffer response = new StringBuffer();

                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                        } finally {
                            in.close();
                        }

                    } finally {
                        urlConnection.disconnect();
                    }

                } catch (Exception e) {
                    // Any failure, from building the JSON to the network call, is logged and the
                    // update is dropped without a retry.
                    Log.w(DBGCAT, e.toString() );
                    e.printStackTrace();
                }
            }
        };
        thr.start();
    }
}
