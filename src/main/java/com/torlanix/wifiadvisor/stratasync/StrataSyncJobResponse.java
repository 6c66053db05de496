/*
 * Wraps the "result" map of a job reply; getUploadId returns its "uploadId" entry as text, or null
 * when that entry is absent.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Objects;

class StrataSyncJobResponse extends StrataSyncResponse {
    public StrataSyncJobResponse(@JsonProperty("result") HashMap result)
    {
        resultJSON = result;
    }

    public String getUploadId() {
        return Objects.toString(resultJSON.get("uploadId"), null);
    }

    public HashMap getResultJSON() { return resultJSON; }
}
