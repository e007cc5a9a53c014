/*
 * Lays out small profile badges as children of this LinearLayout, in the order the add methods are
 * called. The sex icon and the age text are created on first use and kept in fields, so later
 * calls only change their image or text. The tag methods append a new TextView on every call and
 * keep no record of what was added before.
 */
package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class BaseInfo extends LinearLayout {

    Context context;
    /**
     * Null until the first addSex call, then reused, so the icon stays at the position of that
     * first call.
     */
    ImageView sexIv;
    TextView ageTv;


    public BaseInfo(Context context) {
        super(context);
        this.context = context;
    }

    public BaseInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Sex 1 shows the man icon; any other value, 0 included, shows the woman icon.
     */
    public void addSex(int sex){
        if(sexIv == null) {
            sexIv = new ImageView(context);
            // The box is 13 dp square and the 5 dp right padding lies inside it, leaving the image
            // 8 dp wide.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceUtils.dip2px(13),DeviceUtils.dip2px(13));
            sexIv.setPadding(0,0,DeviceUtils.dip2px(5),0);
            addView(sexIv, params);
        }

        if(sex == 1){
            sexIv.setImageResource(R.mipmap.man_user_s);
        }else{
            sexIv.setImageResource(R.mipmap.woman_user_s);
        }
    }

    /**
     * textColor is a color resource id, not a color value. It is read only when the TextView is
     * first created, so a later call with another color keeps the first one.
     */
    public void addAge(int age,int textColor){
        if(ageTv == null){
            ageTv = new TextView(context);
            ageTv.setTextColor(getResources().getColor(textColor));
            ageTv.setTextSize(11);
            ageTv.setPadding(0,0,DeviceUtils.dip2px(10),0);
            addView(ageTv);
        }
        ageTv.setText(HelpUtil.formatString(R.string.age2, Integer.toString(age)));
    }

    /**
     * Null or empty str adds nothing. Any other call appends a new tag, so calling twice with the
     * same text shows it twice. colorRes sets only the text color; the background color is fixed.
     */
    public void addTag(String str, int colorRes){
        if (TextUtils.isEmpty(str)) return;
        TextView tv = new TextView(context);
        tv.setText(str);
        tv.setTextColor(getResources().getColor(colorRes));
        tv.setTextSize(10);
        tv.setPadding(DeviceUtils.dip2px(2), DeviceUtils.dip2px(4), DeviceUtils.dip2px(2), DeviceUtils.dip2px(4));
        // a freshly created view has no layout params yet
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DeviceUtils.dip2px(6), 0);
        tv.setLayoutParams(params);
        ViewGradientDrawable.setViewGradientDrawable(tv, 0, 0x00000000, 0b111, R.color.color_ff3465);
        addView(tv);
    }

    /**
     * Each comma-separated piece becomes its own tag. For example, "a,b,c,d" gives four tags: the
     * first three each get their own background color and the fourth gets none. String.split drops
     * trailing empty pieces, so "a,b," gives two tags, while "a,,b" still adds an empty middle
     * tag.
     */
    public void addTrendTag(String str, int colorRes){
        if (TextUtils.isEmpty(str)) return;
        String[] strs = str.split(",");
        for(int i = 0;i < strs.length;i++){
            TextView tv = new TextView(context);;
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setTextColor(getResources().getColor(colorRes));
            tv.setTextSize(9);
            tv.setText(strs[i]);
            tv.setPadding(DeviceUtils.dip2px(5), DeviceUtils.dip2px(4), DeviceUtils.dip2px(5), DeviceUtils.dip2px(4));
            params.setMargins(0, 0, DeviceUtils.dip2px(6), 0);
            tv.setLayoutParams(params);
            if(i == 0){
                ViewGradientDrawable.setViewGradientDrawable(tv, 0, 0x00000000, 0b111, R.color.color_009cff);
            }else if(i == 1){
                ViewGradientDrawable.setViewGradientDrawable(tv, 0, 0x00000000, 0b111, R.color.color_ff568f);
            }else if(i == 2){
                ViewGradientDrawable.setViewGradientDrawable(tv, 0, 0x00000000, 0b111, R.color.color_dbb470);
            }
            addView(tv);
        }
    }

    /**
     * Appends a fixed-text notice on every call, with a background set from other arguments than
     * those of the tags.
     */
    public void addNoAuth() {
        TextView tv = new TextView(context);
        tv.setTextColor(getResources().getColor(R.color.color_ee0b32));
        tv.setTextSize(12);
        tv.setText("商家入驻,请联系客服");
        tv.setPadding(DeviceUtils.dip2px(2), DeviceUtils.dip2px(4), DeviceUtils.dip2px(2), DeviceUtils.dip2px(4));

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DeviceUtils.dip2px(6), 0);
        tv.setLayoutParams(params);
        ViewGradientDrawable.setViewGradientDrawable(tv, 0, 0x00000000, 0b1001, R.color.color_30ffffff);
        addView(tv);
    }
}
