/*
 * Shows users as rows holding just a name and an "邀请" (invite) button. Every row's button has the
 * same label and blue background. Tapping the button sends that row's UserInfo to the listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class FriendPhoneNoInstallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private List<UserInfo> mList;
    private MyOnClickListenerWithView myOnClickListener;
    private final LayoutInflater mLayoutInflater;
    private ArrayMap<String, Integer> alphaIndexer;

    public FriendPhoneNoInstallListAdapter(Context context, MyOnClickListenerWithView listener) {
        this.mContext = context;

        myOnClickListener = listener;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setList(List<UserInfo> list) {
        mList = list;
        this.notifyDataSetChanged();

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_phone_friend, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserInfo userInfo = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler) holder;
        // This reads getName rather than the nickname used in the other user lists.
        hodler.nameTv.setText(userInfo.getName());
        // The label and background are reapplied on every bind, so recycled rows always look the
        // same.
        hodler.rightTv.setText("邀请");
        ViewGradientDrawable.setViewGradientDrawable(hodler.rightTv, 0, 0,4, R.color.color_008aff);
        // Only the button is clickable, and it sends the whole UserInfo rather than the position.
        ViewClick.OnClick(hodler.rightTv, myOnClickListener,userInfo);
    }



    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView rightTv;

        public ContentViewHodler(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            rightTv = (TextView) view.findViewById(R.id.right);
        }
    }
}
