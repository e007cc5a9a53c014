package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The user's invitation data (extensionInfo): the name shown on the card and the URL of its QR
 * code. Passed to UserInviteActivity as a Serializable extra.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtensionInfo implements Serializable {
    private String nickname;
    private String qrcode;

    private static final long serialVersionUID = 1L;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
