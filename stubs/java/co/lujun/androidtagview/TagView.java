// Stand-in for AndroidTagView's co.lujun.androidtagview.TagView: one tag (a rounded, bordered TextView) of a
// TagContainerLayout. A click reports onTagClick(position, text), a long click onTagLongClick.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TagView extends TextView {

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setSingleLine(true);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(Color.rgb(0xFF, 0x20, 0x58));
        int h = (int) Utils.dp2px(context, 10);
        int v = (int) Utils.dp2px(context, 4);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke((int) Math.max(1, Utils.dp2px(context, 0.5f)), Color.rgb(0xFF, 0x20, 0x58));
        background.setCornerRadius(Utils.dp2px(context, 15));
        setBackground(background);
    }

    public String getTagText() {
        return getText().toString();
    }
}
