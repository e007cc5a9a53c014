/*
 * Lists the user's own friends in a RecyclerView, reusing the friend-search row layout and filling
 * it from UserInfo objects instead of Friend objects. setList replaces the list and redraws all
 * rows. Binding matches the search adapter for name, the joined age line, the sex icon, the
 * signature and the avatar. The status button is always hidden, so the only click target is the
 * whole row, which sends its UserInfo to the shared listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 描述:搜索好友
 */

public class SearchMyFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<UserInfo> mList;
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView myOnClickListener;

    public SearchMyFriendListAdapter(Context context, MyOnClickListenerWithView onClickListener){
        this.mContext = context;
        this.myOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<UserInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout as SearchFriendListAdapter, which is why the holder still looks
        // up status_tv even though it is never shown here.
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_search_friend,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserInfo searchUserBean = mList.get(position);
        ContentViewHodler viewHodler = (ContentViewHodler) holder;

       viewHodler.nameTv.setText(searchUserBean.getNickName());
        viewHodler.ageTv.setText(searchUserBean.getAge()+"岁 "+ searchUserBean.getCareer()+" "+searchUserBean.getCity_name()
                +" "+ searchUserBean.getConstellation());
        // A sex value of 1 selects the man icon. Every other value selects the woman icon.
        if (searchUserBean.getSex() == 1 ){
            viewHodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s,0
                    ,0,0);
        }else {
            viewHodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s,0
                    ,0,0);
        }
        // Visibility is reset in both directions so a recycled row never keeps a signature state
        // from an earlier user.
        if (TextUtils.isEmpty(searchUserBean.getSign())){
            viewHodler.signTv.setVisibility(View.GONE);
        }else {
            viewHodler.signTv.setVisibility(View.VISIBLE);
        }
        viewHodler.signTv.setText(searchUserBean.getSign());

        // Hidden on every bind because the shared layout contains the button, but this list offers
        // no add or verify action.
        viewHodler.statusTv.setVisibility(View.GONE);

        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headIv, searchUserBean.getHeadImg(), R.mipmap.headimg);
        ViewClick.OnClick(viewHodler.mRelativeLayout,myOnClickListener,searchUserBean);

    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0){
            return mList.size();
        }else {
            return 0;
        }
    }

    /**
     * Holds the views of item_search_friend. The status view is looked up only so that bind can
     * hide it.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        ImageView headIv;
        TextView nameTv;
        TextView ageTv;
        TextView signTv;
        TextView statusTv;
        RelativeLayout mRelativeLayout;

        public ContentViewHodler(View itemView) {
            super(itemView);

            nameTv =itemView.findViewById(R.id.name_tv);
            ageTv =itemView.findViewById(R.id.age_tv);
            signTv =itemView.findViewById(R.id.sign_tv);
            headIv =itemView.findViewById(R.id.head_iv);
            statusTv =itemView.findViewById(R.id.status_tv);
            mRelativeLayout =itemView.findViewById(R.id.rl);
        }


    }


}
