// Stand-in for Google Play Billing (used here because the billing library is not served).
package com.android.billingclient.api;

/** The outcome of a billing call: response code a and debug message b. */
public class BillingResult {
    public final int a;
    public final String b;

    protected BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    public int getResponseCode() {
        return a;
    }

    public String getDebugMessage() {
        return b;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + a + ", debugMessage=" + b + "}";
    }
}
