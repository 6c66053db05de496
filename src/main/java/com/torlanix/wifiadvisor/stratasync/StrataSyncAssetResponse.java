package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

class StrataSyncAssetResponse extends StrataSyncResponse {
    public StrataSyncAssetResponse(@JsonProperty("result") Object result) //Result can be HashMap or array list
    {
        // A null result gives an empty map. For a list, only its first element is kept, so an
        // empty list throws.
        if(result == null){
            resultJSON = new HashMap<String, Object>();
        }else
        if(result instanceof ArrayList) {
            // Only the first element of the array is used
            resultJSON = (HashMap) ((ArrayList) result).get(0);
        }else{
            resultJSON = (HashMap) result;
        }
    }

    /**
     * Returns null when the result has no _id. Other values become their string form.
     */
    public String getAssetId() {
        return Objects.toString(resultJSON.get("_id"), null);
    }

    public HashMap getResultJSON() { return resultJSON; }
}
