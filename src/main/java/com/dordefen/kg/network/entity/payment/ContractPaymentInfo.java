package com.dordefen.kg.network.entity.payment;

/**
 * Who pays a scooter's bills and where the invoice goes: a person (Type "1", Carrier = e-invoice
 * carrier code) or a company (Type "2"). CardLast4 is the bound credit card's last four digits.
 */
public class ContractPaymentInfo {
    public String MdNO = "";
    public String Mobile = "";
    public String Type = "1";
    public String PayMobile = "";
    public String PayEmail = "";
    public String PayName = "";
    public String PayID = "";
    public String Carrier = "";
    public String CardLast4 = "";
}
