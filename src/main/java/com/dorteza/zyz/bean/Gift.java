/*
 * Public-field holder for a gift: two name fields, two image fields and a count, read directly
 * with no accessors.
 */
package com.dorteza.zyz.bean;

public class Gift {
    public String giftName;
    public String name;
    public String giftImg;
    public String img;
    public int num;
}
