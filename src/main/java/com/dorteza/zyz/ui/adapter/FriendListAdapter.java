/*
 * Shows a user list grouped by initials. Entries with an empty userId are section headers that
 * show only their initials. The other entries show a full row with name, age, sex icon, signature
 * and avatar. setList also builds a map from each initial to the index where its run begins, and
 * getLetterPosition reads that map. Tapping a user row sends its UserInfo to the listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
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

public class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private List<UserInfo> mList;
    private MyOnClickListenerWithView myOnClickListener;
    private final LayoutInflater mLayoutInflater;
    //首字母 -> 该字母在列表中第一次出现的位置
    private ArrayMap<String, Integer> alphaIndexer;

    public FriendListAdapter(Context context, MyOnClickListenerWithView listener) {
        this.mContext = context;

        myOnClickListener = listener;

        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list must already be grouped by initials, because only the start of each run is
     * recorded. If the same initial appears in two separate runs, the later run's index overwrites
     * the earlier one. Example: initials [A, A, B, B, C] give {A:0, B:2, C:4}. A new map is made
     * on every call, so initials from the old list do not remain.
     */
    public void setList(List<UserInfo> list) {
        mList = list;
        alphaIndexer=new ArrayMap<String, Integer>();
        this.notifyDataSetChanged();

        if(mList != null && !mList.isEmpty()){
            int size = mList.size();
            for (int index = 0; index < size; index++) {
                //当前字母
                String currentAlpha = mList.get(index).getInitials();

                //上一个字母
                int lastPosition = index - 1;
                // Row 0 is compared against " ", so the first row always starts a run unless its
                // initials are exactly " ".
                String lastAlpha = lastPosition >= 0 ? mList.get(lastPosition).getInitials() : " ";
                //当前首字母和上一个首字母不同
                if (!TextUtils.equals(lastAlpha, currentAlpha)) {
                    //当前首字母
                    String mAlpha = mList.get(index).getInitials();
                    alphaIndexer.put(mAlpha, index);
                }
            }
        }
    }

    /**
     * Returns the stored first index plus one. It returns -1 when setList has never run or the
     * letter has no entry. With the example map, "B" gives 3.
     */
    public int getLetterPosition(String letter){
        if(alphaIndexer ==null){
            return -1;
        }
        Integer position = alphaIndexer.get(letter);
        return position != null ? position + 1 : -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_friend, parent, false));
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
        // A null or empty userId makes a header row: only titleTv is shown, holding the initials.
        // Header rows get no click listener here.
        if(TextUtils.isEmpty(userInfo.getUserId())){
            hodler.titleTv.setVisibility(View.VISIBLE);
            hodler.mRelativeLayout.setVisibility(View.GONE);
            hodler.line.setVisibility(View.GONE);
            hodler.titleTv.setText(userInfo.getInitials());


        }else{
            hodler.titleTv.setVisibility(View.GONE);
            hodler.mRelativeLayout.setVisibility(View.VISIBLE);
            hodler.line.setVisibility(View.VISIBLE);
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


            // The tap sends the UserInfo object rather than the position.
            ViewClick.OnClick(hodler.mRelativeLayout, myOnClickListener,userInfo);
        }

    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView ageTv;
        TextView titleTv;
        TextView signTv;
        ImageView headIv;
        RelativeLayout mRelativeLayout;
        View line;

        public ContentViewHodler(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            ageTv = (TextView) view.findViewById(R.id.age_tv);
            titleTv = (TextView) view.findViewById(R.id.title);
            signTv = (TextView) view.findViewById(R.id.sign_tv);
            headIv = (ImageView) view.findViewById(R.id.head_iv);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
            line = (View) view.findViewById(R.id.line);
        }
    }
}
