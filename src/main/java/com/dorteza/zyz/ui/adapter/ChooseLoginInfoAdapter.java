/*
 * Lists saved accounts by mobile number so one can be chosen for login. The number text and the
 * delete icon both forward the same UserInfo to a single listener, so the receiver tells the two
 * actions apart by the clicked view. The listener is set through setMyOnClickListener rather than
 * the constructor.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 选择登录的账户适配器
 */

public class ChooseLoginInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<UserInfo> mList;

    public ChooseLoginInfoAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setMyOnClickListener(MyOnClickListenerWithView listener) {
        this.myOnClickListener = listener;
    }

    public void setList(List<UserInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_login_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserInfo bean = mList.get(position);
        ContentViewHodler mHodler = (ContentViewHodler) holder;
        mHodler.phoneTv.setText(bean.getMobile());
        // Both views pass the same UserInfo; only the view argument distinguishes delete from
        // choose. ViewClick gets the listener reference held at bind time, so a listener set later
        // reaches only rows bound afterwards.
        ViewClick.OnClick(mHodler.delIv, myOnClickListener, bean);
        ViewClick.OnClick(mHodler.phoneTv, myOnClickListener, bean);
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list, so no bind happens before setList supplies data.
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Holds the mobile-number text and the delete icon of one row.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView phoneTv;
        ImageView delIv;

        public ContentViewHodler(View view) {
            super(view);
            phoneTv = (TextView) view.findViewById(R.id.item_phone);
            delIv = (ImageView) view.findViewById(R.id.item_del);

        }
    }


}
