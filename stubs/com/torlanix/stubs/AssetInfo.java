/*
 * Stand-in for the device side's common data model in its reports: the asset block that opens each XML and JSON
 * report, made from the report's common parameters (the app's asset: type, serial, model, version, technician, date).
 * The app's job export splices its job info in right after it (XML) and ahead of the report's "test" entry (JSON).
 */
package com.torlanix.stubs;

import com.torlanix.wifiadvisor.protobufs.nano.CommonDataModelParamsOuterClass.CommonDataModelParams;

import org.json.JSONException;
import org.json.JSONObject;

final class AssetInfo {
    private AssetInfo() {
    }

    /** The element that follows the report's root element, on lines of its own. */
    static String xml(CommonDataModelParams c) {
        StringBuilder b = new StringBuilder("  <assetInfo>\n");
        for (String[] f : fields(c)) {
            b.append("    <").append(f[0]).append('>').append(f[1] == null ? "" : f[1].replace("&", "&amp;")
                    .replace("<", "&lt;").replace(">", "&gt;")).append("</").append(f[0]).append(">\n");
        }
        return b.append("  </assetInfo>\n").toString();
    }

    /** The JSON report: the asset block, then the report's own results as its "test" entry. */
    static String json(CommonDataModelParams c, JSONObject test) throws JSONException {
        JSONObject asset = new JSONObject();
        for (String[] f : fields(c)) {
            asset.put(f[0], f[1] == null ? "" : f[1]);
        }
        return new JSONObject().put("assetInfo", asset).put("test", test).toString(2);
    }

    private static String[][] fields(CommonDataModelParams c) {
        CommonDataModelParams p = c == null ? new CommonDataModelParams() : c;
        return new String[][] {{"assetType", p.assetType}, {"uniqueId", p.uniqueID}, {"model", p.model},
                {"firmwareVersion", p.firmwareVersion}, {"techId", p.techID}, {"date", p.date}};
    }
}
