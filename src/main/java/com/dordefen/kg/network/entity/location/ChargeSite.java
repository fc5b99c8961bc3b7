/*
 * Stores a charging station as a Room row and adapts it to KGMapItem, so MapController can draw it
 * as a marker with the station name as title and the address as snippet. distance is @Ignore, so
 * Room neither stores nor loads it; it stays -1 until setDistance is called. getPosition builds a
 * LatLng from the stored coordinates and is never null, so MapController never skips this item for
 * want of a position.
 */
package com.dordefen.kg.network.entity.location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.map.KGMapItem;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** A charging station, kept in the ChargeSite table. */
@Entity(tableName = "ChargeSite")
public class ChargeSite implements KGMapItem {
    /**
     * With autoGenerate, inserting an entity whose id is 0 lets the database assign a new row id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * The column names, not the field names, are what queries on this table must use.
     */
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
    /**
     * Fields without ColumnInfo keep their own names as columns.
     */
    public String station_type;
    public int Status_01;
    public String addr_zip;
    public String station_phone;
    public List<Object> chargeTimes;

    @Ignore
    private int distance = -1;

    @Override
    public String getAddress() {
        return station_addr;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    @Override
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * getTime is always null.
     */
    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getPhone() {
        return station_phone;
    }

    @Override
    public String getTitle() {
        return station_name;
    }

    /**
     * getStatus is always -1.
     */
    @Override
    public int getStatus() {
        return -1;
    }

    @Override
    public String getSnippet() {
        return station_addr;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getIconRes() {
        return R.drawable.marker_charge;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(loc_latitude, loc_longitude);
    }
}
