/*
 * Pairs a Tag with a Value, both Strings, set together by the only constructor, so it cannot be
 * created empty.
 */
package com.dorteza.zyz.bean;

public class TIMSetUserBean {
    public TIMSetUserBean(String tag, String value) {
        Tag = tag;
        Value = value;
    }

    private String Tag;
    private String Value;

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
