/* Stand-in for CountryPicker's Country (not served here), written for this app: a country's
 * dialing code, flag drawable and name, carried between PickActivity and its caller as JSON. */
package com.sahooz.library;

import org.json.JSONException;
import org.json.JSONObject;

public class Country {

    /** Dialing code without the plus sign, e.g. 86. */
    public int code;
    /** Drawable resource id of the flag, 0 for none. */
    public int flag;
    public String name;

    public Country(int code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    /** The country written by toJson, or null when json is null or not such a country. */
    public static Country fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.getInt("code"), object.getString("name"), object.optInt("flag", 0));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject()
                    .put("code", code)
                    .put("name", name)
                    .put("flag", flag)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
