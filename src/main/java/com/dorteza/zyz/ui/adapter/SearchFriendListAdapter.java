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
import com.dorteza.zyz.bean.Friend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

/**
 * 描述:搜索好友
 */

public class SearchFriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Friend> mList;
    private final LayoutInflater mLayoutInflater;
    /**
     * Kept so that bind can resolve color resources for the status button text.
     */
    private final Context mContext;
    private MyOnClickListenerWithView myOnClickListener;

    public SearchFriendListAdapter(Context context, MyOnClickListenerWithView onClickListener){
        this.mContext = context;
        this.myOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<Friend> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_search_friend,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Friend friendsBean = mList.get(position);
        ContentViewHodler viewHodler = (ContentViewHodler) holder;

       viewHodler.nameTv.setText(friendsBean.getNickname());
        // Four fields are joined with single spaces and an age suffix after the number, e.g. age
        // 25, career A, city B, constellation C gives "25岁 A B C".
        viewHodler.ageTv.setText(friendsBean.getAge()+"岁 "+ friendsBean.getCareer()+" "+friendsBean.getCity_name()
                +" "+ friendsBean.getConstellation());

        // Only a sex value of 1 gets the man icon. Any other value, 0 included, falls through to
        // the woman icon.
        if (friendsBean.getSex() == 1 ){
            viewHodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s,0
                    ,0,0);
        }else {
            viewHodler.ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s,0
                    ,0,0);
        }
        // The signature view is hidden when the text is null or empty and shown again otherwise.
        // Both cases are set because recycled holders keep the visibility of the previous row.
        if (TextUtils.isEmpty(friendsBean.getSign())){
            viewHodler.signTv.setVisibility(View.GONE);
        }else {
            viewHodler.signTv.setVisibility(View.VISIBLE);
        }
        viewHodler.signTv.setText(friendsBean.getSign());

        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headIv, friendsBean.getHead_img(), R.mipmap.headimg);
        // The status code picks the button label and style. Codes 3 and any code not in 1 to 4
        // draw a filled button with white text. Codes 4, 2 and 1 draw a transparent background
        // with grey text. For example, code 0 takes the final branch and shows the add label in
        // blue.
        if (friendsBean.getStatus_str() == 3){
            viewHodler.statusTv.setText("通过验证");
            ViewGradientDrawable.setViewGradientDrawable(viewHodler.statusTv,0, 0,4,R.color.color_008aff);
            viewHodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        }else if (friendsBean.getStatus_str() == 4){
            viewHodler.statusTv.setText("等待验证");
            ViewGradientDrawable.setViewGradientDrawable(viewHodler.statusTv,0, 0,4,R.color.color_00000000);
            viewHodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }else if (friendsBean.getStatus_str() == 2){
            viewHodler.statusTv.setText("已过期");
            ViewGradientDrawable.setViewGradientDrawable(viewHodler.statusTv,0, 0,4,R.color.color_00000000);
            viewHodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }else if (friendsBean.getStatus_str() == 1){
            viewHodler.statusTv.setText("已添加");
            ViewGradientDrawable.setViewGradientDrawable(viewHodler.statusTv,0, 0,4,R.color.color_00000000);
            viewHodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
        }else{
            viewHodler.statusTv.setText("添加");
            ViewGradientDrawable.setViewGradientDrawable(viewHodler.statusTv,0, 0,4,R.color.color_008aff);
            viewHodler.statusTv.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
        }

        // The same Friend is passed for both targets. The listener tells a row tap from a status
        // tap by the clicked view.
        ViewClick.OnClick(viewHodler.mRelativeLayout,myOnClickListener,friendsBean);
        ViewClick.OnClick(viewHodler.statusTv,myOnClickListener,friendsBean);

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
     * Caches the six child views of item_search_friend so that bind does not call findViewById on
     * every pass.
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
