/*
 * Holds one stream URL, read from a JSON object's url field.
 */
package com.ixvotia.radiosangwari.model;

import java.io.Serializable;

public class RadioURLModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
