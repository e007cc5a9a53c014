/*
 * A non-cancelable Dialog subclass with agree and cancel buttons. Their clicks are forwarded to a
 * DialogOnClickListener set through setOnClickListener. The dialog never closes itself on a click,
 * so the listener decides when to call onDismiss.
 */
package com.dorteza.zyz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.DialogOnClickListener;

public class OpenVipDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView mAgree;
    private TextView mClose;
    private DialogOnClickListener mListener;

    public OpenVipDialog(Context context) {
        super(context);
        initDialog(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initDialog(Context context) {
        mContext = context;
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_open_vip);
        setCancelable(false);
        initView();
    }

    private void initView() {
        // With a null context no click listeners are attached and the buttons do nothing.
        if (mContext == null) {
            return;
        }
        mAgree = (TextView) findViewById(R.id.btn_agree);
        mClose = (TextView) findViewById(R.id.btn_cancel);
        mAgree.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // Without a listener set, both buttons are ignored.
                if (null != mListener) {
                    mListener.onSubmit();
                }
                break;
            case R.id.btn_cancel:
                if (null != mListener) {
                    mListener.onCancel();
                }
                break;
        }
    }

    /**
     * A plain method, not the DialogInterface callback; it dismisses only when the dialog is
     * showing, so calling it twice does no harm.
     */
    public void onDismiss(){
        if(isShowing()){
            dismiss();
        }

    }

    public void setOnClickListener(DialogOnClickListener listener) {
        mListener = listener;
    }

}
