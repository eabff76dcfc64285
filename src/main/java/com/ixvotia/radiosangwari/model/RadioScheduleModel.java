/*
 * Read-only schedule entry (day, time, name), Serializable so Home's intent can carry a list of
 * them.
 */
package com.ixvotia.radiosangwari.model;

import java.io.Serializable;

public class RadioScheduleModel implements Serializable {
    private String day;
    private String time;
    private String name;

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
