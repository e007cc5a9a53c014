package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.List;

/**
 * The user's feedback list (getUserFeedbackList).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFeedBack {
    private List<FeedBack> list;

    public List<FeedBack> getList() {
        return list;
    }

    public void setList(List<FeedBack> list) {
        this.list = list;
    }
}
