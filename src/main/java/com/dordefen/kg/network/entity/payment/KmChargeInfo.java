package com.dordefen.kg.network.entity.payment;

/** Whether a scooter may apply for the per-kilometre tariff. */
public class KmChargeInfo {
    public boolean CanApply;

    public boolean isCanApply() {
        return CanApply;
    }
}
