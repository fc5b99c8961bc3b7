package com.dordefen.kg.network.entity.location;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dordefen.kg.R;
import com.dordefen.kg.network.entity.CarType;
import com.dordefen.kg.ui.map.FetchType;
import com.dordefen.kg.ui.map.KGMapItem;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;

/** A dealer: a sale point, a repair point or both, kept in the Node table. */
@Entity(tableName = "Node")
public class Node implements KGMapItem {
    @PrimaryKey
    public int id;
    public String name;
    public String address;
    public String phone;
    public String time;
    public int status;
    public double latitude;
    public double longitude;
    public boolean sale;
    public boolean fix;
    /** CarType names sold here, comma-separated; empty for every type. */
    public String saleTypes;
    /** CarType names repaired here, comma-separated; empty for every type. */
    public String fixTypes;

    /** Whether the node is shown as a sale point (else as a repair point). */
    @Ignore
    public boolean isSale;
    @Ignore
    private int distance = -1;

    public boolean isSupport(CarType carType, FetchType fetchType) {
        String types = fetchType == FetchType.FIX_NODE ? fixTypes : saleTypes;
        return types == null || types.isEmpty() || Arrays.asList(types.split(",")).contains(carType.name());
    }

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

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getStatus() {
        return status;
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
        return isSale ? R.drawable.marker_sale : R.drawable.marker_fix;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }
}
