/*
 * Sets up EditText fields, either as a length-limited field that accepts only given characters
 * with a given keyboard type and optional masking, or by turning editing and touch focus on or off
 * together.
 */
package com.dorteza.zyz.utils;

import android.text.InputFilter;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * @param editText
     * @param filterLength 长度
     * @param chars        输入类型 123456789　十进制
     * @param inputType    软键盘样式   InputType.TYPE_CLASS_DATETIME
     * @param isPasswadInputType //是否设置密码输入类型
     */
    public static void setEditText(EditText editText,int filterLength,final char[] chars,final int inputType,boolean isPasswadInputType){
        // setFilters replaces the whole filter array, so any filter set before this call is
        // dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(filterLength)};
        editText.setFilters(filters);
        // Masking is only added here; passing false does not remove masking set earlier.
        if (isPasswadInputType){
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());  //密文
        }
        // NumberKeyListener drops every typed character that is not in chars, and getInputType
        // tells the soft keyboard which layout to show.
        editText.setKeyListener(new NumberKeyListener() {
            protected char[] getAcceptedChars() {
                return chars;  //输入类型
            }
            public int getInputType() {  //软键盘样式
                return inputType;
            }
        });
    }

    /**
     * 设置EditText是否可用编辑 和键盘展示
     * @param editText
     * @param isEditEnable
     */
    public static void editTextable(EditText editText,boolean isEditEnable ){

        // Focusable, focusable in touch mode and clickable are always set to the same value, so a
        // disabled field can take no focus and shows no keyboard.
        if(!isEditEnable)  {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
        }else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
        }

    }
}
