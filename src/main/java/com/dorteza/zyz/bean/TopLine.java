/*
 * Holds one JSON item's id and content text, ignoring any other keys.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLine {
    /**
     * The JSON key id lands here; a numeric id is turned into its text form by Jackson's default
     * scalar coercion.
     */
    @JsonProperty("id")
    private String topLineId;
    private String content;

    public String getTopLineId() {
        return topLineId;
    }

    public void setTopLineId(String topLineId) {
        this.topLineId = topLineId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
