/*
 * Stores an EZ battery-swap station as a Room row and adapts it to KGMapItem for MapController's
 * markers. Its marker uses locname as title, the address as snippet and marker_ez_charge as icon.
 * distance is @Ignore, not persisted, and is -1 until setDistance.
 */
package com.dordefen.kg.network.entity.location;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.map.KGMapItem;
import com.google.android.gms.maps.model.LatLng;

/** A battery-swap station of the EZ network, kept in the EZChargeSite table. */
@Entity(tableName = "EZChargeSite")
public class EzChargeSite implements KGMapItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String rId;
    public double latitude;
    public double longitude;
    /**
     * Queries must use the column "name" for locname.
     */
    @ColumnInfo(name = "name")
    public String locname;
    public String address;
    public int state;

    @Ignore
    private int distance = -1;

    @Override
    public String getAddress() {
        return address;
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
     * getTime and getPhone are always null here.
     */
    @Override
    public String getTime() {
        return null;
    }

    @Override
    public String getPhone() {
        return null;
    }

    @Override
    public String getTitle() {
        return locname;
    }

    /**
     * The status comes straight from the stored state column.
     */
    @Override
    public int getStatus() {
        return state;
    }

    @Override
    public String getSnippet() {
        return address;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public int getIconRes() {
        return R.drawable.marker_ez_charge;
    }

    /**
     * getPosition is never null, so MapController always draws this item once the map is ready.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
