/*
 * Shows users as rows with nickname, age, sex icon, signature and circular avatar, plus a status
 * button. A status of 1 shows "添加" (add) on a blue filled background with white text. Any other
 * status shows "已添加" (added) on a transparent background in grey. The button sends the row's
 * UserInfo to the listener in both states.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class FriendPhoneInstallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private List<UserInfo> mList;
    private MyOnClickListenerWithView myOnClickListener;
    private final LayoutInflater mLayoutInflater;
    private ArrayMap<String, Integer> alphaIndexer;

    public FriendPhoneInstallListAdapter(Context context, MyOnClickListenerWithView listener) {
        this.mContext = context;

        myOnClickListener = listener;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list by reference and redraws every row. No initials index is built.
     */
    public void setList(List<UserInfo> list) {
        mList = list;
        this.notifyDataSetChanged();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_new_friend, parent, false));
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UserInfo userInfo = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler) holder;

        hodler.nameTv.setText(userInfo.getNickName());
        // The age is shown with the "岁" (years) suffix added.
        hodler.ageTv.setText(userInfo.getAge() + "岁");
        // Only sex == 1 gets the male icon. Every other value gets the female icon.
        if(userInfo.getSex() == 1){
            hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
        }else{
            hodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
        }

        hodler.signTv.setText(userInfo.getSign());
        GlideImageLoader.getInstance().loadCircleImage(hodler.headIv,userInfo.getHeadImg(),R.mipmap.headimg);



        // Only status 1 offers the add action. Every other value, including 0, is drawn as already
        // added.
        if(userInfo.getStatus() == 1){
            //添加
            hodler.statusTv.setText("添加");

            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv, 0,0, 4, R.color.color_008aff);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        }else{
            hodler.statusTv.setText("已添加");
            ViewGradientDrawable.setViewGradientDrawable(hodler.statusTv, 0,0, 4, R.color.color_00000000);
            hodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }
        // The tap is wired in both states, so the listener must check getStatus() itself before
        // acting.
        ViewClick.OnClick(hodler.statusTv, myOnClickListener,userInfo);

    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView ageTv;
        TextView signTv;
        ImageView headIv;
        TextView statusTv;

        public ContentViewHodler(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            ageTv = (TextView) view.findViewById(R.id.age_tv);
            signTv = (TextView) view.findViewById(R.id.sign_tv);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            statusTv = (TextView) view.findViewById(R.id.status_tv);

        }
    }
}
