package com.dorteza.zyz.utils;

import com.dorteza.zyz.bean.UserInfo;

import java.util.Comparator;

/**
 * 好友按拼音排序：首字母 A-Z 在前，"#"（非字母开头）排最后；同组内按拼音、再按昵称排序
 */
public class PinYinComparator implements Comparator<UserInfo> {

    @Override
    public int compare(UserInfo o1, UserInfo o2) {
        boolean other1 = "#".equals(o1.getFirstPinYin());
        boolean other2 = "#".equals(o2.getFirstPinYin());
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = compareText(o1.getPinyin(), o2.getPinyin());
        if (result != 0) {
            return result;
        }
        return compareText(o1.getNickName(), o2.getNickName());
    }

    private static int compareText(String a, String b) {
        if (a == null) {
            a = "";
        }
        if (b == null) {
            b = "";
        }
        return a.compareToIgnoreCase(b);
    }
}
