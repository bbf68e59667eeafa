// Stand-in for Google Play Billing's BillingClient: only the product types that the inventory reads.
package com.android.billingclient.api;

public class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
