/*
 * Wraps an error result: either the map from the "result" property, or a one-entry map holding a
 * local message under "message".
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;

import java.util.HashMap;

class StrataSyncErrorResponse extends StrataSyncResponse {
    public StrataSyncErrorResponse(@JsonProperty("result") HashMap result)
    {
        resultJSON = result;
    }

    public StrataSyncErrorResponse(String message)
    {
        resultJSON = new HashMap<>();
        resultJSON.put("message",message);
    }

    public HashMap getResultJSON() { return resultJSON; }
}
