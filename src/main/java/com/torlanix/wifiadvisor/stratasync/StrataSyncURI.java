/*
 * Fixed path and query fragments joined into request URLs; UNIQUE_ID ends with "=" for a value,
 * and ASSET_TYPE starts with "&" to follow it.
 */
package com.torlanix.wifiadvisor.stratasync;

class StrataSyncURI
{
    public static String USER_INFO_PATH(){ return "/api/v1/users/myuser"; }
    public static String UNIQUE_ID(){ return "/search?uniqueId="; }
    public static String ASSET_TYPE(){ return "&assetType=WiFi%20Advisor%20App"; }
    public static String ARTIFACTS(){ return "/artifacts"; }
    public static String ASSETS_PATH(){ return "/api/v1/assets"; }
    public static String PENDING_ARTIFACTS(){ return "/pendingartifacts"; }
}
