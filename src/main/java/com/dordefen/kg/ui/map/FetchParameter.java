/*
 * Holds the settings for one fetch: search text, city, district, a location, a sort order, a fetch
 * kind, a car type and two flags. Callers chain Builder setters and then call build, which passes
 * the Builder to the constructor to copy every field. After construction only the searching flag,
 * the clear flag and the fetch type can change; every other value stays as built.
 */
package com.dordefen.kg.ui.map;

import android.location.Location;

import com.dordefen.kg.network.entity.CarType;

import java.io.Serializable;

public class FetchParameter {

    private String search;
    private String city;
    private String district;
    private Location location;
    private OrderType orderType;
    private FetchType fetchType;
    private boolean searching;
    private boolean isClear;
    private CarType carType;

    public boolean isSearching() {
        return searching;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public Location getLocation() {
        return location;
    }

    public String getSearch() {
        return search;
    }

    public FetchType getFetchType() {
        return fetchType;
    }

    public boolean isClear() {
        return isClear;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public CarType getCarType() {
        return carType;
    }

    /**
     * Copies field by field, so later changes to the same Builder do not reach this object, though
     * the Location and CarType references point at the same objects.
     */
    public FetchParameter(Builder builder) {
        city = builder.city;
        district = builder.district;
        location = builder.location;
        search = builder.search;
        orderType = builder.orderType;
        fetchType = builder.fetchType;
        searching = builder.searching;
        isClear = builder.isClear;
        carType = builder.carType;
    }

    /**
     * One of the three mutators that exist after construction; the other fields have no setter
     * here and can only come from Builder.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    public void setClear(boolean clear) {
        isClear = clear;
    }

    public void setFetchType(FetchType fetchType) {
        this.fetchType = fetchType;
    }

    /**
     * Package-private, so only code in this package can name an order value to pass to
     * Builder.setOrderType.
     */
    enum OrderType implements Serializable {
        DISTANCE,
        NODE_ID,;
    }

    /**
     * Defaults: empty strings for search, city and district, DISTANCE order, SALE_NODE fetch type,
     * null location and car type, and both flags false, so build with no setters still yields
     * non-null text and enums.
     */
    public static class Builder {

        private String search = "";
        private String city = "";
        private String district = "";
        private Location location;
        private OrderType orderType = OrderType.DISTANCE;
        private FetchType fetchType = FetchType.SALE_NODE;
        private boolean searching;
        private boolean isClear;
        private CarType carType;

        public Builder setSearch(String search) {
            this.search = search;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public Builder setOrderType(OrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder setFetchType(FetchType fetchType) {
            this.fetchType = fetchType;
            return this;
        }

        public Builder setSearching(boolean searching) {
            this.searching = searching;
            return this;
        }

        public Builder setClear(boolean clear) {
            isClear = clear;
            return this;
        }

        public Builder setCarType(CarType carType) {
            this.carType = carType;
            return this;
        }

        /**
         * Each call returns a new object, so one Builder can produce several independent results.
         */
        public FetchParameter build() {
            return new FetchParameter(this);
        }

    }
}
