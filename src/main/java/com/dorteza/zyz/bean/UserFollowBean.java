package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * A page of the dynamics of the users the caller follows (userFollowDynamic).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFollowBean {
    private List<Trend> data;

    public List<Trend> getData() {
        return data;
    }

    public void setData(List<Trend> data) {
        this.data = data;
    }
}
