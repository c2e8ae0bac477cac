/*
 * Plain holder filled by the data source. MyExpandableListAdapter shows getCity as the group row
 * and reads tariffs directly, so tariffs must be set before the list counts children.
 */
package com.alronix.lib.SQLite;

import java.util.List;

/**
 * A destination as listed: its position in DataBaseHelper.CITIES, its shown name and its tariffs,
 * header first.
 */
public class City {

    private long id;
    private String city;
    public List<Tariff> tariffs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
