/*
 * Wraps the "result" map of the user lookup. getStrataSyncUser copies five string entries into a
 * new StrataSyncUser, so any absent key leaves that field null, and a non-string value fails the
 * cast with a ClassCastException.
 */
package com.torlanix.wifiadvisor.stratasync;

import com.owlike.genson.annotation.JsonProperty;
import com.torlanix.wifiadvisor.protobufs.nano.StrataSyncUserOuterClass;

import java.util.HashMap;

class StrataSyncUserResponse extends StrataSyncResponse {
    public StrataSyncUserResponse(@JsonProperty("result") HashMap result)
    {
        resultJSON = result;
    }

    public StrataSyncUserOuterClass.StrataSyncUser getStrataSyncUser() {
        StrataSyncUserOuterClass.StrataSyncUser strataSyncUser = new StrataSyncUserOuterClass.StrataSyncUser();

        strataSyncUser.techID = (String)resultJSON.get("techId");
        strataSyncUser.accountID = (String)resultJSON.get("accountId");
        strataSyncUser.email = (String)resultJSON.get("email");
        strataSyncUser.firstName = (String)resultJSON.get("firstName");
        strataSyncUser.lastName = (String)resultJSON.get("lastName");

        return strataSyncUser;
    }

    public HashMap getResultJSON() { return resultJSON; }
}
