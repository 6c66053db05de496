package com.torlanix.wifiadvisor.ui.utils;

import android.content.Context;

import com.torlanix.wifiadvisor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Turns a two character code into a country name
 */
public class CountryDecoder {

    private Context mContext = null;

    public CountryDecoder(Context context){
        mContext = context;
    }

    /**
     * Returns the name of a country based on its two character code, or "unsupported" if not known
     * @param countryCode The two character code
     * @return The name of a country
     */
    public String expandCountryCode(String countryCode){
        // The default if not found in the country list
        String expandedCountry = mContext.getString(R.string.str_unsupported);

        // Hunt through the country code file to see if one matches
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(mContext.getAssets().open("CountryList.txt")));
            String line;
            // Each non-empty trimmed line needs at least 7 characters for the code, and the name
            // runs from index 12 to the end. The match is case-sensitive, and a null code never
            // matches.
            while ((line = br.readLine()) != null) {
                // Trim white space
                line = line.trim();

                // Compare the code held in columns 5-6 of the line
                if (line.length() > 0 && line.substring(5, 7).equals(countryCode)){
                    // Take the country from the line
                    expandedCountry = line.substring(12);
                    // The first matching line wins.
                    break;
                }
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Falls back to the "unsupported" string when no line matches or the file cannot be read.
        return expandedCountry;
    }
}
