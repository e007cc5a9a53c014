package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The user's face photos (url) and private photos (photo) as lists of URLs (getFacePhoto).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaceBean {
    private List<String> url;
    private List<String> photo;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
