// Stand-in for Google Play Billing's PurchaseHistoryRecord: read from the record JSON text that the
// store returns, with only the getter that the inventory calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String jsonText) throws JSONException {
        json = new JSONObject(jsonText);
    }

    public List<String> getProducts() {
        return Purchase.products(json);
    }
}
