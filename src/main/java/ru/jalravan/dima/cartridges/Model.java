/*
 * Immutable record of one saved printer model that can turn itself into the JSON object stored by
 * ListModelPreferences.
 */
package ru.jalravan.dima.cartridges;

import org.json.JSONException;
import org.json.JSONObject;

class Model {
    private final Integer il_no;
    private final String Type;
    final String Vendor;
    final String Desc;

    Model(Integer il_no, String type, String vendor, String desc) {
        this.il_no = il_no;
        Type = type;
        Vendor = vendor;
        Desc = desc;
    }

    Integer getIl_no() {
        return il_no;
    }

    String getDesc() {
        return Desc;
    }

    JSONObject getJSONObject() {
        JSONObject jsObject = new JSONObject();
        try {
            // These keys must match those read in ListModelPreferences.load; a failed put is
            // ignored, and the object is returned with the keys set so far.
            jsObject.put("il_no", il_no);
            jsObject.put("Type", Type);
            jsObject.put("Vendor", Vendor);
            jsObject.put("Desc", Desc);
        } catch (JSONException e) {
        }
        return jsObject;
    }

}
