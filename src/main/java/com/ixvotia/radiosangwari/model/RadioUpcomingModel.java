/*
 * Upcoming programme (time, name), Serializable so a list of them fits in Home's intent.
 */
package com.ixvotia.radiosangwari.model;

import java.io.Serializable;

public class RadioUpcomingModel implements Serializable {
    private String time;
    private String name;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
