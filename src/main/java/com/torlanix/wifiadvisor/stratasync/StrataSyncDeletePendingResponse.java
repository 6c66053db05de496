/*
 * Built from the httpStatus property; the status is not stored and the result map always starts
 * empty.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;

import java.util.HashMap;

class StrataSyncDeletePendingResponse extends StrataSyncResponse {
    public StrataSyncDeletePendingResponse(@JsonProperty("httpStatus") int status)
    {
        resultJSON = new HashMap<String, Object>();
    }

    public HashMap getResultJSON() { return resultJSON; }
}
