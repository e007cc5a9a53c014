/*
 * Jackson-mapped set of five int counters covering new friends, collections, likes, calls and
 * messages. Unknown keys are ignored, and a count stays 0 when its key is absent.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgBean {

    /**
     * new_fridend_count and messsage_count bind to JSON by their exact spelling through the field
     * and accessor names. Correcting the spelling without adding an annotation would stop those
     * keys from binding.
     */
    private int new_fridend_count;
    private int my_collection_count;
    private int like_my_count;
    private int call_my_count;
    private int messsage_count;

    public int getNew_fridend_count() {
        return new_fridend_count;
    }

    public void setNew_fridend_count(int new_fridend_count) {
        this.new_fridend_count = new_fridend_count;
    }

    public int getMy_collection_count() {
        return my_collection_count;
    }

    public void setMy_collection_count(int my_collection_count) {
        this.my_collection_count = my_collection_count;
    }

    public int getLike_my_count() {
        return like_my_count;
    }

    public void setLike_my_count(int like_my_count) {
        this.like_my_count = like_my_count;
    }

    public int getCall_my_count() {
        return call_my_count;
    }

    public void setCall_my_count(int call_my_count) {
        this.call_my_count = call_my_count;
    }

    public int getMesssage_count() {
        return messsage_count;
    }

    public void setMesssage_count(int messsage_count) {
        this.messsage_count = messsage_count;
    }
}
