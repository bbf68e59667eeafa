/*
 * Keeps Google Play Billing results in memory for lookup by product id. Each add method appends
 * the given list to its own list and indexes the entries in a map keyed by product id, so a later
 * entry with the same id replaces the earlier one in the map while both stay in the list. Product
 * details take two separate routes: the raw objects go through addProductDetails, and a title,
 * description and price JSON goes through addProductDetailsToJson. Neither route fills the other.
 * The getters hand back the live lists and JSON object, not copies.
 */
package com.renralia.purchase.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseBillingInventory {
    /**
     * Field names inside each per-product JSON object built by addProductDetailsToJson.
     */
    public static final String SKU_KEY_TITLE_NAME = "title";
    public static final String SKU_KEY_DESCRIPTION_NAME = "description";
    public static final String SKU_KEY_PRICE_NAME = "price";

    /**
     * Maps keyed by product id. Only the add methods write them, the has and get lookups read
     * them, and a get returns null for an unknown id.
     */
    private Map<String, ProductDetails> mProductDetailsMap = new HashMap<>();
    private Map<String, Purchase> mPurchaseMap = new HashMap<>();
    private Map<String, PurchaseHistoryRecord> mPurchaseHistoryRecordMap = new HashMap<>();

    /**
     * Maps each product id to an object holding price, description and title; a repeated id
     * overwrites the earlier entry.
     */
    private JSONObject mProductDetailsJson;
    private List<ProductDetails> mProductDetailsList;
    private List<Purchase> mPurchaseList;
    private List<PurchaseHistoryRecord> mPurchaseHistoryRecordList;

    public PurchaseBillingInventory() {
        mProductDetailsJson = new JSONObject();
        mProductDetailsList = new ArrayList<>();
        mPurchaseList = new ArrayList<>();
        mPurchaseHistoryRecordList = new ArrayList<>();
    }

    public JSONObject getProductDetailsJson() {
        return mProductDetailsJson;
    }

    public List<ProductDetails> getProductDetailsList() {
        return mProductDetailsList;
    }

    public ProductDetails getProductDetails(final String productId) {
        return mProductDetailsMap.get(productId);
    }

    public Purchase getPurchase(final String productId) {
        return mPurchaseMap.get(productId);
    }

    public List<Purchase> getPurchaseList() {
        return mPurchaseList;
    }

    public PurchaseHistoryRecord getPurchaseHistoryRecord(final String productId) {
        return mPurchaseHistoryRecordMap.get(productId);
    }

    public List<PurchaseHistoryRecord> getPurchaseHistoryRecordList() {
        return mPurchaseHistoryRecordList;
    }

    public boolean hasDetails(final String productId) {
        return mProductDetailsMap.containsKey(productId);
    }

    public boolean hasPurchase(final String productId) {
        return mPurchaseMap.containsKey(productId);
    }

    /**
     * Builds one JSON object per product and stores it under its product id. A JSONException from
     * put stops the loop, and the products already handled stay stored.
     */
    public void addProductDetailsToJson(final List<ProductDetails> productDetailsList) throws JSONException {
        for (ProductDetails productDetails : productDetailsList) {
            // Get product price.
            String productPrice;
            // Any product that is not INAPP, such as a subscription, takes the formatted price of
            // the first pricing phase of its first subscription offer.
            if (BillingClient.ProductType.INAPP.equals(productDetails.getProductType())) {
                productPrice = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
            } else {
                productPrice = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }

            // Set json object.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SKU_KEY_PRICE_NAME, productPrice);
            jsonObject.put(SKU_KEY_DESCRIPTION_NAME, productDetails.getDescription());
            jsonObject.put(SKU_KEY_TITLE_NAME, productDetails.getTitle());
            mProductDetailsJson.put(productDetails.getProductId(), jsonObject);
        }
    }

    /**
     * The list keeps every entry in call order, while the map holds only the last one per id.
     */
    public void addProductDetails(final List<ProductDetails> productDetailsList) {
        mProductDetailsList.addAll(productDetailsList);
        for (ProductDetails productDetails : productDetailsList) {
            mProductDetailsMap.put(productDetails.getProductId(), productDetails);
        }
    }

    public void addPurchase(final List<Purchase> purchaseList) {
        mPurchaseList.addAll(purchaseList);
        for (Purchase purchase : purchaseList) {
            // A purchase may cover several products, but only the first is used as the key, so the
            // purchase is not found under its other product ids.
            String key = purchase.getProducts().get(0);
            mPurchaseMap.put(key, purchase);
        }
    }

    /**
     * Indexes the same way as addPurchase, keyed by each record's first product id.
     */
    public void addPurchaseHistoryRecord(final List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        mPurchaseHistoryRecordList.addAll(purchaseHistoryRecordList);
        for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
            String key = purchaseHistoryRecord.getProducts().get(0);
            mPurchaseHistoryRecordMap.put(key, purchaseHistoryRecord);
        }
    }
}
