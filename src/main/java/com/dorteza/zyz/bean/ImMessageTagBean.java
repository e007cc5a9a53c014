package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A ready-made chat line (messageTagList): its label and the text it sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImMessageTagBean {
    private String lag_name;
    private String tag_content;

    public String getLag_name() {
        return lag_name;
    }

    public void setLag_name(String lag_name) {
        this.lag_name = lag_name;
    }

    public String getTag_content() {
        return tag_content;
    }

    public void setTag_content(String tag_content) {
        this.tag_content = tag_content;
    }
}
