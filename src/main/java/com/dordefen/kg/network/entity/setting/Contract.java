package com.dordefen.kg.network.entity.setting;

import java.io.Serializable;

/**
 * A scooter's tariff contract. While a plan change is pending (ModifyDate set), the FirstDay*
 * fields hold the plan in force now and name/notes/offerFee/credits the plan from ModifyDate on.
 * Credits of -1 mean unlimited.
 */
public class Contract implements Serializable {
    public String name = "";
    public String notes = "";
    public int offerFee;
    public int credits;
    public int remainingCredits;
    public String FirstDayName = "";
    public String FirstDayNotes = "";
    public int FirstDayOfferFee;
    public int FirstDayCredits;
    public String StartDate = "";
    public String EndDate = "";
    public String ModifyDate = "";

    public boolean hasModify() {
        return ModifyDate != null && !ModifyDate.isEmpty();
    }

    public String getDisplayName() {
        return name;
    }

    public String getOldDisplayName() {
        return FirstDayName;
    }

    public String getModifyName() {
        return name;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getFirstDayOfferFee() {
        return FirstDayOfferFee;
    }

    public int getFirstDayCredits() {
        return FirstDayCredits;
    }
}
