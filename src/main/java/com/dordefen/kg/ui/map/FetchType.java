/*
 * Lists three fetch kinds; get returns the constant at the given ordinal.
 */
package com.dordefen.kg.ui.map;

import java.io.Serializable;

public enum FetchType implements Serializable {
    SALE_NODE,
    FIX_NODE,
    CHARGE_SITE,
    ;

    public static FetchType get(int type) {
        return FetchType.values()[type];
    }
}
