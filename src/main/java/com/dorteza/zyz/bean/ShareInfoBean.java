/*
 * Public-field holder for share content: title, image, URL, intro text and an integer share type.
 */
package com.dorteza.zyz.bean;

public class ShareInfoBean {

    public String share_title;
    public String share_img;
    public String share_url;
    public String share_intr;
    public int share_type;
}
