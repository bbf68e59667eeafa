// Stand-in for Google Play Billing's Purchase: read from the purchase JSON text that the store
// returns, with only the getter that the inventory calls.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
    }

    public List<String> getProducts() {
        return products(json);
    }

    /** "productIds" in order, or the single "productId" of older records. */
    static List<String> products(JSONObject json) {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids == null) {
            products.add(json.optString("productId"));
        } else {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        }
        return products;
    }
}
