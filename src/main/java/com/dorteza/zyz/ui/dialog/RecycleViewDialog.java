/*
 * Shows an array of strings as a list in a dialog on the bottom edge and reports the tapped row
 * over RxBus. The constructor builds every view at once: a RecyclerView fed by
 * DialogRecyclerViewAdapter, which calls back into this class's onClick with the tapped view and
 * position, and a cancel text that only dismisses. A row tap posts the position under the caller's
 * rxCode and then closes the dialog. The type value styles the cancel text and, when 0, makes the
 * first row ignore taps.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.errorlog.AppErrorHandler;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.DialogRecyclerViewAdapter;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class RecycleViewDialog implements MyOnClickListenerWithView {

    DialogRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    private Context mContext;
    private TextView mCancel;
    private Dialog mDialog;
    private View mView;
    String[] mList;
    //0 list中第一项不可点
    //2、3 取消按钮使用蓝色字体
    int type=0;
    /**
     * Event code that subscribers filter on; the payload posted with it is the row position.
     */
    int rxCode;

    /**
     * All views and the adapter are created here, so showDialog only has to attach the finished
     * view to the window.
     */
    public RecycleViewDialog(Context context,String[] list, int type, int rxCode) {
        this.mContext = context;
        this.mList = list;
        this.type = type;
        this.rxCode = rxCode;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.dialogTancStyle);
        mView = LinearLayout.inflate(mContext, R.layout.dialog_recyclerview, null);
        recyclerView = (RecyclerView) mView.findViewById(R.id.public_recyclerview_rv);
        mCancel = (TextView) mView.findViewById(R.id.dialog_exit_cancel);
        ViewGradientDrawable.setViewGradientDrawable(recyclerView,0f,0,0,R.color.color_ffffff);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Tells RecyclerView that adapter changes cannot change its own size, so updates need no
        // relayout of the whole view.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewDivider dividerItemDecoration = new RecyclerViewDivider(
                mContext, 0, 1, HelpUtil.getColor(R.color.color_dedede));
        // Dividers are drawn between rows, with no line under the last row.
        dividerItemDecoration.setDrawBottomLine(false);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter gets this dialog as its listener, so row taps come back through
        // onClick(View, Object) with the position as the Object.
        adapter = new DialogRecyclerViewAdapter(mContext, mList, type,this);
        recyclerView.setAdapter(adapter);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Types 2 and 3 share the blue cancel color and differ only in text size, 18 against 15;
        // type 0 and any other value keep the layout's styling.
        if(type == 2){
            mCancel.setTextColor(mContext.getResources().getColor(R.color.color_1e83ff));
            mCancel.setTextSize(18);
        }
        if(type==3){
            mCancel.setTextColor(mContext.getResources().getColor(R.color.color_1e83ff));
            mCancel.setTextSize(15);
        }
    }

    public void setBackInvalid(){
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
    }

    /**
     * Each call sets the content view and window size again before showing; a failure goes to
     * AppErrorHandler and is not thrown to the caller.
     */
    public void showDialog() {
        try {
            mDialog.setContentView(mView);
            Window window = mDialog.getWindow();
            DeviceUtils.getScreenWidth();
            DeviceUtils.dip2px(10f);
            int layoutWidth = LinearLayout.LayoutParams.MATCH_PARENT;
            int layoutHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Full screen width, only as tall as the content, pinned to the bottom edge.
            window.setLayout(layoutWidth, layoutHeight);
            window.setGravity(Gravity.BOTTOM);
            mDialog.show();
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->showDialog()", false);
        }
    }

    public boolean isShowing(){
        return mDialog != null ? mDialog.isShowing() : false;
    }
    public void dismissDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Throwable e) {
            AppErrorHandler.getInstance().handleException(e, "RecycleViewDialog->dismissDialog()", false);
        }
    }

    @Override
    public void onClick(View v, Object obj) {
        // The Object payload is unboxed straight to int, so the adapter must pass an Integer.
        int position = (int)obj;
        // With type 0, row 0 is not selectable: for the list {"Pick", "A", "B"}, taps on "Pick"
        // are ignored and taps on the other two rows post 1 or 2.
        if(type==0&&position==0){
            return;
        }
        // Only views with the row layout's id are handled; any other id leaves the dialog open.
        switch (v.getId()){
            case R.id.item_dialog_recyclerview:
                // The payload is the raw adapter position, not the string at that index.
                RxBus.getDefault().post(rxCode, position);
                dismissDialog();
                break;
        }
    }
}
