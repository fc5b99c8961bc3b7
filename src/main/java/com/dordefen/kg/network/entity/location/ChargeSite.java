package com.dordefen.kg.network.entity.location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/** A charging station, kept in the ChargeSite table. */
@Entity(tableName = "ChargeSite")
public class ChargeSite implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "chargeSiteId")
    public String station_id;
    @ColumnInfo(name = "latitude")
    public double loc_latitude;
    @ColumnInfo(name = "longitude")
    public double loc_longitude;
    @ColumnInfo(name = "name")
    public String station_name;
    @ColumnInfo(name = "address")
    public String station_addr;
    @ColumnInfo(name = "totalCharger")
    public int spot_total;
    public String station_type;
    public int Status_01;
    public String addr_zip;
    public String station_phone;
    public List<Object> chargeTimes;
}
