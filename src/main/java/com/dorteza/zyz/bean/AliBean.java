/*
 * Jackson-mapped holder for a single auth string sent by the server, with unknown JSON fields
 * ignored.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AliBean {
    /**
     * authStr : 服务端对sdk的认证字符串
     */

    private String authStr;

    public String getAuthStr() {
        return authStr;
    }

    public void setAuthStr(String authStr) {
        this.authStr = authStr;
    }
}
