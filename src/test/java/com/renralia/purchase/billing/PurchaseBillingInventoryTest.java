/*
 * Unit tests for PurchaseBillingInventory, filled from product details, purchases and history
 * records built from JSON text. They pin down how each item is keyed by product id, what happens
 * when an id repeats, and which price goes into the per-product JSON that getProductDetailsJson
 * returns.
 */
package com.renralia.purchase.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

public class PurchaseBillingInventoryTest {

    /**
     * In-app product whose only price is the one-time offer's formattedPrice; title and
     * description are fixed.
     */
    private static ProductDetails inApp(String id, String price) throws Exception {
        return new ProductDetails("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"Gems\",\"description\":\"100 gems\","
                + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"" + price + "\"}}");
    }

    @Test
    public void jsonGivesOneTimePriceForInAppAndFirstPhaseOfFirstOfferForSubscription() throws Exception {
        // A subscription with two offers, the first having a free phase before a paid one.
        ProductDetails subscription = new ProductDetails("{\"productId\":\"pass\",\"type\":\"subs\",\"title\":\"Pass\",\"description\":\"Monthly\","
                + "\"subscriptionOfferDetails\":[{\"pricingPhases\":[{\"formattedPrice\":\"Free\"},{\"formattedPrice\":\"$4.99\"}]},"
                + "{\"pricingPhases\":[{\"formattedPrice\":\"$9.99\"}]}]}");
        PurchaseBillingInventory inventory = new PurchaseBillingInventory();
        inventory.addProductDetailsToJson(Arrays.asList(inApp("gems", "$0.99"), subscription));

        JSONObject gems = inventory.getProductDetailsJson().getJSONObject("gems");
        assertEquals("$0.99", gems.getString("price"));
        assertEquals("100 gems", gems.getString("description"));
        assertEquals("Gems", gems.getString("title"));
        // The subscription's price is the first phase of the first offer, "Free", not "$4.99" or
        // the second offer's "$9.99".
        assertEquals("Free", inventory.getProductDetailsJson().getJSONObject("pass").getString("price"));
    }

    @Test
    public void laterProductWithSameIdWinsLookupsWhileListKeepsBoth() throws Exception {
        ProductDetails first = inApp("gems", "$0.99");
        ProductDetails second = inApp("gems", "$1.99");
        PurchaseBillingInventory inventory = new PurchaseBillingInventory();
        // Lookups and the JSON are filled by separate calls, so both get the same list; with the
        // id twice, they keep the later product while the list keeps both in order.
        inventory.addProductDetails(Arrays.asList(first, second));
        inventory.addProductDetailsToJson(Arrays.asList(first, second));

        assertSame(second, inventory.getProductDetails("gems"));
        assertEquals("$1.99", inventory.getProductDetailsJson().getJSONObject("gems").getString("price"));
        assertEquals(Arrays.asList(first, second), inventory.getProductDetailsList());
        assertTrue(inventory.hasDetails("gems"));
        assertFalse(inventory.hasDetails("coins"));
    }

    @Test
    public void purchasesAndHistoryAreFoundByTheirFirstProduct() throws Exception {
        // The purchase names two products but is keyed only by the first, so "gems" finds it and
        // "coins" does not.
        Purchase purchase = new Purchase("{\"productIds\":[\"gems\",\"coins\"],\"purchaseToken\":\"t1\"}");
        // History records are keyed the same way, by their first product id.
        PurchaseHistoryRecord record = new PurchaseHistoryRecord("{\"productIds\":[\"pass\"],\"purchaseToken\":\"t2\"}");
        PurchaseBillingInventory inventory = new PurchaseBillingInventory();
        inventory.addPurchase(Arrays.asList(purchase));
        inventory.addPurchaseHistoryRecord(Arrays.asList(record));

        assertSame(purchase, inventory.getPurchase("gems"));
        assertTrue(inventory.hasPurchase("gems"));
        assertFalse(inventory.hasPurchase("coins"));
        assertEquals(Arrays.asList(purchase), inventory.getPurchaseList());
        assertSame(record, inventory.getPurchaseHistoryRecord("pass"));
        assertEquals(Arrays.asList(record), inventory.getPurchaseHistoryRecordList());
    }
}
