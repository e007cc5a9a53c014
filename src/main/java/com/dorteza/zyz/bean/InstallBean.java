/*
 * Jackson-mapped pair of user lists, install and not_install. Reading drops the isSel key and any
 * unknown keys. The lists are stored and returned as the same references, and a list stays null
 * when its key is absent.
 */
package com.dorteza.zyz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(value={"isSel"},ignoreUnknown = true)
public class InstallBean {

    private List<UserInfo> not_install;
    private List<UserInfo> install;

    public List<UserInfo> getInstall() {
        return install;
    }

    public void setInstall(List<UserInfo> install) {
        this.install = install;
    }

    public List<UserInfo> getNot_install() {
        return not_install;
    }

    public void setNot_install(List<UserInfo> not_install) {
        this.not_install = not_install;
    }
}
