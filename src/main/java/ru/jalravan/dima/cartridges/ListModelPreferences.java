/*
 * Stores Model_list.listModel as a JSON array string under the key Model_list.MODEL in the shared
 * preferences file, and rebuilds the list from that string.
 */
package ru.jalravan.dima.cartridges;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListModelPreferences {

    void save(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(GlobalValue.PREFS_NAME, Context.MODE_PRIVATE).edit();
        JSONArray jsArray = new JSONArray();
        for (int i = 0; i < Model_list.listModel.size(); i++) {
            // Rows whose description is the add-printer label are the menu rows that Model_list
            // appends, so they are never stored.
            if (!Model_list.listModel.get(i).getDesc().equals(context.getString(R.string.text_model_list_AddPrn)))
                jsArray.put(Model_list.listModel.get(i).getJSONObject());
        }
        editor.putString(Model_list.MODEL, jsArray.toString());
        editor.apply();
    }

    @SuppressWarnings("ConstantConditions")
    void load(Context context) {
        // Clearing first means a missing key leaves the list empty, which Model_list.onCreate
        // treats as having no saved models.
        Model_list.listModel.clear();
        // загружаем
        SharedPreferences sp = context.getSharedPreferences(GlobalValue.PREFS_NAME, Context.MODE_PRIVATE);
        String jsArrayString = sp.getString(Model_list.MODEL, null);
        if (jsArrayString != null) {
            try {
                Model_list.listModel.clear();
                JSONArray jsArray = new JSONArray(jsArrayString);
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject c = jsArray.getJSONObject(i);
                    Integer il_no = c.getInt("il_no");
                    String Type = c.getString("Type");
                    String Vendor = c.getString("Vendor");
                    String Desc = c.getString("Desc");
                    Model_list.listModel.add(new Model(il_no, Type, Vendor, Desc));
                }
            } catch (JSONException e) {
                // A malformed array, or a row missing a key, stops the loop; rows parsed before it
                // stay in the list.
                e.printStackTrace();
            }
        }
    }

}
