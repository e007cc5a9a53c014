/*
 * Shows a one-to-one conversation as chat bubbles: messages with type 0 use the right-hand layout
 * and all others the left-hand one, each with its sender's round avatar. A time row appears above
 * the first message and above any message whose TimeUtil.compareMin result against the previous
 * message is above 5. setList passes the list to MyLoadMoreAdapter with both flags false and keeps
 * the same reference for counting and binding.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserMsgBean;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class UserMsgAdapter extends MyLoadMoreAdapter<UserMsgBean> {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<UserMsgBean> mList;

    public UserMsgAdapter(Context context) {
        super(context);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole conversation; both base-class flags are false and the last argument is 0.
     */
    public void setList(List<UserMsgBean> list) {
        super.setList(list, false,  false,0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_user_msg, parent, false));
    }

    @Override
    public int provideItemCount() {
        if (null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserMsgBean bean = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler) holder;
        // Each later message compares its time with the message just before it, both parsed with
        // the pattern yyyy-MM-dd HH:mm:ss. Example: a compareMin result of 7 shows the time row,
        // while 5 or less hides it.
        if (position > 0) {
            String startTime = mList.get(position - 1).getU_add_time();//起始时间
            String endTime = bean.getU_add_time();//结束时间
            Date startDate = TimeUtil.stringToDate(startTime, "yyyy-MM-dd HH:mm:ss");
            Date endDate = TimeUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm:ss");
            long min = TimeUtil.compareMin(startDate, endDate);
            if (min > 5) {
                hodler.timeTv.setText(bean.getU_add_time());
                hodler.timeTv.setVisibility(View.VISIBLE);
            } else {
                hodler.timeTv.setVisibility(View.GONE);
            }
        } else {
            // The first message has no earlier message to compare with, so its time is always
            // shown.
            hodler.timeTv.setText(bean.getU_add_time());
            hodler.timeTv.setVisibility(View.VISIBLE);
        }
        hodler.timeTv.setText(bean.getU_add_time());
        // Both bubble layouts get their visibility set on every bind, because recycled holders may
        // still show the other side.
        if (bean.getMsg_type() == 0) { //0-自己发的，1-别人发的
            hodler.rightMsgTv.setText(bean.getU_content());
            GlideImageLoader.getInstance().loadCircleImage(hodler.rightHeadIv, bean.getHead_img(), R.mipmap.headimg);
            hodler.leftMsgLay.setVisibility(View.GONE);
            hodler.rightMsgLay.setVisibility(View.VISIBLE);
        } else {
            hodler.leftMsgTv.setText(bean.getU_content());
            GlideImageLoader.getInstance().loadCircleImage(hodler.leftHeadIv, bean.getHead_img(), R.mipmap.headimg);
            hodler.leftMsgLay.setVisibility(View.VISIBLE);
            hodler.rightMsgLay.setVisibility(View.GONE);
        }
    }


    /**
     * Holds both the left and right bubble views; binding makes one set visible per row.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        private TextView timeTv, leftMsgTv, rightMsgTv;
        private RelativeLayout leftMsgLay, rightMsgLay;
        private ImageView leftHeadIv, rightHeadIv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            leftMsgLay = (RelativeLayout) itemView.findViewById(R.id.leftMsgLay);
            leftHeadIv = (ImageView) itemView.findViewById(R.id.leftHeadIv);
            leftMsgTv = (TextView) itemView.findViewById(R.id.leftMsgTv);

            rightMsgLay = (RelativeLayout) itemView.findViewById(R.id.rightMsgLay);
            rightMsgTv = (TextView) itemView.findViewById(R.id.rightMsgTv);
            rightHeadIv = (ImageView) itemView.findViewById(R.id.rightHeadIv);
        }
    }
}
