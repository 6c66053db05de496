/*
 * Holds the "result" list of maps; a null result becomes an empty list, and any value that is not
 * an ArrayList fails the cast.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;

class StrataSyncPendingListResponse extends StrataSyncResponse {
    public StrataSyncPendingListResponse(@JsonProperty("result") Object result)
    {
        if(result == null){
            resultsJSON = new ArrayList<HashMap>();
        }else
        {
            resultsJSON = (ArrayList) result;
        }
    }

    public ArrayList<HashMap> getResultsJSON() { return resultsJSON; }
}
