package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A label of the label catalogue (getLabelList).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Label {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
