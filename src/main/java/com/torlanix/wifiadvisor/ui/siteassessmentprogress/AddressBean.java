/*
 * Holds the parts of a postal address plus a company name and renders them as text in two ways.
 * toString skips null or empty parts and puts the localized suite label before the suite, using
 * the Context given at construction. The static getAddressString puts one part per line with no
 * label. FinishDialog fills every field from its text inputs.
 */
package com.torlanix.wifiadvisor.ui.siteassessmentprogress;

import android.content.Context;

import com.torlanix.wifiadvisor.R;

/**
 * Class to hold address information
 */

public class AddressBean
{

    public String street, suite, city, state, zip, company;
    /**
     * Used only by toString to look up the localized suite label.
     */
    Context mContext;

    public AddressBean(Context context)
    {
        mContext = context;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // For example, street "1 Main", suite "4", city "Springfield", state "IL" and zip "62701"
        // give "1 Main, <suite label> 4\nSpringfield IL, 62701".
        if (company != null && !company.equals(""))
            sb.append(company).append("\n");
        if (street != null && !street.equals(""))
            sb.append(street);
        // A newline ends the street line only when no suite follows, because the suite branch ends
        // the line itself.
        if (street != null && !street.equals("") && (suite == null || suite.equals("")))
            sb.append("\n");
        if (suite != null && !suite.equals(""))
        {
            if (street != null && !street.equals(""))
                sb.append(", ");
            sb.append(mContext.getString(R.string.suite)).append(" ").append(suite).append("\n");
        }
        if (city != null && !city.equals(""))
        {
            sb.append(city);
            if (state != null && !state.equals(""))
                sb.append(" ");
        }
        if (state != null && !state.equals(""))
            sb.append(state);
        if (zip != null && !zip.equals(""))
            sb.append(", ").append(zip);
        return sb.toString();
    }

    /**
     * company, street, suite, city and state must be non-null, since equals is called on each;
     * only zip is checked for null. The company line always ends with a newline, even when it is
     * empty.
     */
    public static String getAddressString(AddressBean addressBean)
    {
        return (addressBean.company.equals("") ? "" : addressBean.company) + "\n" +
                (addressBean.street.equals("") ? "" : addressBean.street + "\n") +
                (addressBean.suite.equals("") ? "" : addressBean.suite + "\n") +
                (addressBean.city.equals("") ? "" : addressBean.city + "\n") +
                (addressBean.state.equals("") ? "" : addressBean.state + " ") + (addressBean.zip == null ? "" : addressBean.zip);
    }
}
