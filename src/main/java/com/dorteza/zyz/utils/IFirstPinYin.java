/*
 * Contract for items that supply a first pinyin, a full pinyin and a user id.
 */
package com.dorteza.zyz.utils;

public interface IFirstPinYin {
    String getFirstPinYin();
    String getPinyin();
    String getUserId();
}
