package com.dorteza.zyz.bean;

/**
 * The first-run flag kept in the local table (tag 1 once the guide was shown).
 */
public class Frist {
    private int tag;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
