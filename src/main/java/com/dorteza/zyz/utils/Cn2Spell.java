package com.dorteza.zyz.utils;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 汉字转拼音首字母（用于好友列表按字母分组、排序）。
 * 英文字母转为小写，汉字换成拼音首字母，其他字符（数字、符号）原样保留。
 * 例如 "张三abc" → "zsabc"，"李Lily" → "llily"。
 * Android 7.0 及以上用系统 ICU 的中文（拼音）排序规则查首字母，覆盖所有常用汉字；
 * 更低的版本按 GB2312 一级汉字（按拼音排列，区位码 1601-5589）的区间查，查不到的汉字原样保留。
 */
public class Cn2Spell {

    private static final Charset GB2312 = Charset.forName("GB2312");

    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 拼音排序中每个首字母的第一个汉字（i、u、v 没有汉字）
     */
    private static final String[] LETTER_FIRST_CHARS = {"阿", "八", "嚓", "哒", "妸", "发", "旮", "哈", "丌", "咔", "垃",
            "妈", "乸", "噢", "帊", "七", "呥", "仨", "他", "屲", "夕", "丫", "帀"};

    /**
     * 各首字母在 GB2312 中开始的区位码
     */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static android.icu.text.Collator sCollator;

    /**
     * @return 每个汉字换成拼音首字母后的字符串；参数为 null 时返回 ""
     */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                builder.append(Character.toLowerCase(c));
            } else if (isHan(c)) {
                char letter = firstLetter(c);
                builder.append(letter != 0 ? letter : c);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static boolean isHan(char c) {
        return (c >= 0x4E00 && c <= 0x9FFF) || (c >= 0x3400 && c <= 0x4DBF);
    }

    /**
     * @return 汉字的拼音首字母，查不到时返回 0
     */
    private static char firstLetter(char c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return firstLetterByCollator(c);
        }
        return firstLetterByGb2312(c);
    }

    private static synchronized char firstLetterByCollator(char c) {
        if (sCollator == null) {
            sCollator = android.icu.text.Collator.getInstance(Locale.CHINA);
        }
        String s = String.valueOf(c);
        if (sCollator.compare(s, LETTER_FIRST_CHARS[0]) < 0) {
            return 0;
        }
        int index = 0;
        for (int i = 1; i < LETTER_FIRST_CHARS.length; i++) {
            if (sCollator.compare(s, LETTER_FIRST_CHARS[i]) >= 0) {
                index = i;
            } else {
                break;
            }
        }
        return FIRST_LETTERS[index];
    }

    private static char firstLetterByGb2312(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            if (code >= SECTION_START[i] && code < SECTION_START[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return 0;
    }
}
