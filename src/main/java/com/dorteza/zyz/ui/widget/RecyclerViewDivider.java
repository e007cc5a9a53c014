package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps between list rows. orientation 0 puts a line under each row (vertical lists),
 * 1 puts a line on the right of each item (columns), 2 does both (grids).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint;
    /**
     * Whether the last row also gets its line. Lists inside white dialogs turn it off.
     */
    private boolean drawBottomLine = true;

    /**
     * @param size  line thickness in px
     * @param color colour value (not a resource id)
     */
    public RecyclerViewDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDrawBottomLine(boolean drawBottomLine) {
        this.drawBottomLine = drawBottomLine;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    private boolean drawsBottom(View view, RecyclerView parent) {
        return orientation != 1 && (drawBottomLine || !isLast(view, parent));
    }

    private boolean drawsRight() {
        return orientation != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, drawsRight() ? size : 0, drawsBottom(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (drawsBottom(child, parent)) {
                int top = child.getBottom() + params.bottomMargin;
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin + (drawsRight() ? size : 0);
                c.drawRect(left, top, right, top + size, paint);
            }
            if (drawsRight()) {
                int left = child.getRight() + params.rightMargin;
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, left + size, bottom, paint);
            }
        }
    }
}
