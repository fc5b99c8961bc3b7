package com.dordefen.kg.network.entity.payment;

/** Where to bind or change the credit card: the card page's address and the order it belongs to. */
public class PaymentEcpayInfo {
    public String Url = "";
    public String OrderNo = "";
}
