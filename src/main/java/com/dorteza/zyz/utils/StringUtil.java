package com.dorteza.zyz.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 字符串校验与格式化
 */
public class StringUtil {

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 密码：6-12 位字母或数字
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,12}$");
    /**
     * 短信验证码：6 位数字
     */
    private static final Pattern CODE = Pattern.compile("^\\d{6}$");
    /**
     * 金额：大于 0，最多两位小数
     */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    /**
     * 自定义标签允许的字符：中文、字母、数字
     */
    private static final Pattern NOT_ALLOWED = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5]");

    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    public static boolean checkMoney(String money) {
        if (money == null || !MONEY.matcher(money).matches()) {
            return false;
        }
        return new BigDecimal(money).signum() > 0;
    }

    /**
     * 去掉中文、字母、数字以外的字符
     */
    public static String stringFilter(String text) {
        if (text == null) {
            return "";
        }
        return NOT_ALLOWED.matcher(text).replaceAll("").trim();
    }

    /**
     * 保留两位小数，去掉末尾多余的 0：12.5 → "12.5"，3.0 → "3"，1.236 → "1.24"
     */
    public static String formatNumTwoAuto(double number) {
        BigDecimal value = new BigDecimal(Double.toString(number)).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal stripped = value.stripTrailingZeros();
        if (stripped.scale() < 0) {
            stripped = stripped.setScale(0);
        }
        return stripped.toPlainString();
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
