package com.dordefen.kg.network.entity.location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/** A battery-swap station of the EZ network, kept in the EZChargeSite table. */
@Entity(tableName = "EZChargeSite")
public class EzChargeSite implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String rId;
    public double latitude;
    public double longitude;
    @ColumnInfo(name = "name")
    public String locname;
    public String address;
    public int state;
}
