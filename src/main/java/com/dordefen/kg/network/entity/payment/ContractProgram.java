package com.dordefen.kg.network.entity.payment;

import java.io.Serializable;

/** A tariff plan a contract can change to. */
public class ContractProgram implements Serializable {
    public String ChargesID = "";
    public String Name = "";
    public String Notes = "";
    public int Points;

    public String getName() {
        return Name;
    }
}
