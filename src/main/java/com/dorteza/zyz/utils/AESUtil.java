package com.dorteza.zyz.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加密，结果为不换行的 Base64（用作请求头 http-total）
 */
public class AESUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @param data 明文
     * @param key  密钥：按 UTF-8 字节补 0 到 16/24/32 字节（超过 32 字节截断）
     * @param iv   偏移量：按 UTF-8 字节补 0 或截断到 16 字节
     * @return Base64 密文；加密失败返回空字符串
     */
    public static String encrypt(String data, String key, String iv) {
        if (data == null) {
            data = "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(fitKey(key), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOf(bytes(iv), 16));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("AES encrypt failed: " + e.getMessage());
            return "";
        }
    }

    private static byte[] fitKey(String key) {
        byte[] raw = bytes(key);
        int length;
        if (raw.length <= 16) {
            length = 16;
        } else if (raw.length <= 24) {
            length = 24;
        } else {
            length = 32;
        }
        return Arrays.copyOf(raw, length);
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(UTF_8);
    }
}
