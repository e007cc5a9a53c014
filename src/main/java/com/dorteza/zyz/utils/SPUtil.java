package com.dorteza.zyz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorteza.zyz.app.AMTApplication;

import java.util.Map;

/**
 * 应用配置（SharedPreferences "zyz_config"）。
 * put 按值的类型保存：String、Integer、Boolean、Float、Long 原样保存；Double 保存为字符串
 * （SharedPreferences 没有 double 类型）；null 删除该键。
 * get 按默认值的类型返回：保存的类型不同时做转换，例如保存的 Double 用 get(key, "") 读出为字符串，
 * 用 get(key, 0.0) 读出为 Double；键不存在或无法转换时返回默认值。
 */
public class SPUtil {
    private static final String FILE_NAME = "zyz_config";
    private static volatile SPUtil instance;
    private final SharedPreferences preferences;

    private SPUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(AMTApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getInstance().preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        Map<String, ?> all = getInstance().preferences.getAll();
        Object value = all.get(key);
        if (value == null || defaultValue == null) {
            return value == null ? defaultValue : value;
        }
        try {
            if (defaultValue instanceof String) {
                return value instanceof String ? value : String.valueOf(value);
            } else if (defaultValue instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
            } else if (defaultValue instanceof Boolean) {
                return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString().trim());
            } else if (defaultValue instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
            } else if (defaultValue instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString().trim());
            } else if (defaultValue instanceof Double) {
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return value;
    }
}
