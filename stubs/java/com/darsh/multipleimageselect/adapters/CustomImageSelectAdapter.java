// Stand-in for MultipleImageSelect's com.darsh.multipleimageselect.adapters.CustomImageSelectAdapter: the grid
// adapter of an image picker. Each cell shows the image file (loaded with Glide) as a square of the size given
// to setLayoutParams; a selected image is dimmed and marked with a check.
package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;

public class CustomImageSelectAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<Image> images;
    private int size;

    public CustomImageSelectAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public void setLayoutParams(int size) {
        this.size = size;
        notifyDataSetChanged();
    }

    public void releaseResources() {
        images = null;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return images.get(position).id;
    }

    private static class Holder {
        ImageView imageView;
        View alpha;
        TextView check;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            FrameLayout cell = new FrameLayout(context);
            holder = new Holder();
            holder.imageView = new ImageView(context);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.alpha = new View(context);
            holder.alpha.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
            holder.check = new TextView(context);
            holder.check.setText("✓");
            holder.check.setTextColor(Color.WHITE);
            holder.check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            holder.check.setGravity(Gravity.CENTER);
            cell.addView(holder.imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(holder.alpha, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.addView(holder.check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (Holder) convertView.getTag();
        }
        int side = size > 0 ? size : AbsListView.LayoutParams.WRAP_CONTENT;
        convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));

        Image image = images.get(position);
        int visibility = image.isSelected ? View.VISIBLE : View.GONE;
        holder.alpha.setVisibility(visibility);
        holder.check.setVisibility(visibility);
        Glide.with(context).load(new File(image.path)).into(holder.imageView);
        return convertView;
    }
}
