/*
 * Jackson-mapped set of four int counters: comments and gifts from others, views the user made of
 * others, and views others made of the user. Unknown keys are ignored, and the accessors do no
 * checks.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MineBean {

    /**
     * Each count defaults to 0 when its key is missing from the JSON.
     */
    private int other_comment_my_count;
    private int other_deliver_gift_my_count;
    /**
     * my_look_other_count and other_look_my_count count in opposite directions, so swapping their
     * use reverses which views are tallied.
     */
    private int my_look_other_count;
    private int other_look_my_count;

    public int getOther_comment_my_count() {
        return other_comment_my_count;
    }

    public void setOther_comment_my_count(int other_comment_my_count) {
        this.other_comment_my_count = other_comment_my_count;
    }

    public int getOther_deliver_gift_my_count() {
        return other_deliver_gift_my_count;
    }

    public void setOther_deliver_gift_my_count(int other_deliver_gift_my_count) {
        this.other_deliver_gift_my_count = other_deliver_gift_my_count;
    }

    public int getMy_look_other_count() {
        return my_look_other_count;
    }

    public void setMy_look_other_count(int my_look_other_count) {
        this.my_look_other_count = my_look_other_count;
    }

    public int getOther_look_my_count() {
        return other_look_my_count;
    }

    public void setOther_look_my_count(int other_look_my_count) {
        this.other_look_my_count = other_look_my_count;
    }
}
