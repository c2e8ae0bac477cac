/*
 * The cityId is a group id that every row of one group shares, so it does not tell rows apart the
 * way a position would.
 */
package com.alronix.lib.SQLite;

/**
 * One row of the city table: its name and the id of its city group.
 */
public class CityData {

    private long cityId;
    private String city;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
