/*
 * Base for parsed replies: status stays REQUEST_FAILED until setStatus, and subclasses fill
 * resultJSON or resultsJSON.
 */
package com.torlanix.wifiadvisor.stratasync;

import java.util.ArrayList;
import java.util.HashMap;

public class StrataSyncResponse {
    private RequestStatus_e status = RequestStatus_e.REQUEST_FAILED;
    HashMap resultJSON;
    ArrayList<HashMap> resultsJSON;
    public void setStatus(RequestStatus_e status){
        this.status = status;
    }
    public RequestStatus_e getStatus(){
        return status;
    }
}
