// Stand-in for the EBS payment SDK (com.ebs.android.sdk): the details of the payment to ask for.
package com.ebs.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentRequest {
    private static final PaymentRequest INSTANCE = new PaymentRequest();
    private final Map<String, Object> mValues = new HashMap<>();

    public static PaymentRequest getInstance() { return INSTANCE; }

    private void put(String key, Object value) { mValues.put(key, value); }

    public String getTransactionAmount() { return (String) mValues.get("amount"); }

    public String getReferenceNo() { return (String) mValues.get("reference_no"); }

    public void setTransactionAmount(String v) { put("amount", v); }
    public void setAccountId(int v) { put("account_id", v); }
    public void setSecureKey(String v) { put("secure_key", v); }
    public void setReferenceNo(String v) { put("reference_no", v); }
    public void setBillingEmail(String v) { put("email", v); }
    public void setFailureid(String v) { put("failure_id", v); }
    public void setCurrency(String v) { put("currency", v); }
    public void setTransactionDescription(String v) { put("description", v); }
    public void setBillingName(String v) { put("name", v); }
    public void setBillingAddress(String v) { put("address", v); }
    public void setBillingCity(String v) { put("city", v); }
    public void setBillingPostalCode(String v) { put("postal_code", v); }
    public void setBillingState(String v) { put("state", v); }
    public void setBillingCountry(String v) { put("country", v); }
    public void setBillingPhone(String v) { put("phone", v); }
    public void setShippingName(String v) { put("ship_name", v); }
    public void setShippingAddress(String v) { put("ship_address", v); }
    public void setShippingCity(String v) { put("ship_city", v); }
    public void setShippingPostalCode(String v) { put("ship_postal_code", v); }
    public void setShippingState(String v) { put("ship_state", v); }
    public void setShippingCountry(String v) { put("ship_country", v); }
    public void setShippingEmail(String v) { put("ship_email", v); }
    public void setShippingPhone(String v) { put("ship_phone", v); }
    public void setLogEnabled(String v) { put("log", v); }
    public void setHidePaymentOption(boolean v) { put("hide_payment_option", v); }
    public void setHideCashCardOption(boolean v) { put("hide_cash_card", v); }
    public void setHideCreditCardOption(boolean v) { put("hide_credit_card", v); }
    public void setHideDebitCardOption(boolean v) { put("hide_debit_card", v); }
    public void setHideNetBankingOption(boolean v) { put("hide_net_banking", v); }
    public void setHideStoredCardOption(boolean v) { put("hide_stored_card", v); }
    public void setCustomPostValues(ArrayList<HashMap<String, String>> v) { put("custom_post", v); }
}
