package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An industry or a job of the industry list (assets/industry.txt and the local table). A job
 * has its industry's id as parentId; sel is the list's selection state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Industry {
    private int industryId;
    private String name;
    private int parentId;
    private boolean sel;

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
