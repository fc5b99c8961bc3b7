package com.dordefen.kg.network.entity.payment;

/**
 * A scooter on the per-kilometre tariff: whether it may apply for it, the days of the month in
 * which the odometer photo may be uploaded, the fee per kilometre and the last reading (time,
 * odometer, kilometres since the one before).
 */
public class KmChargeInfo {
    public boolean CanApply;
    public int UploadFromDay;
    public int UploadToDay;
    public int FeePerKm;
    public String LastUploadTime = "";
    public int LastUploadMileage;
    public int Mileage;

    public boolean isCanApply() {
        return CanApply;
    }
}
