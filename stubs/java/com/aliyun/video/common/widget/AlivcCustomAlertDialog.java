// Stand-in for the Aliyun short-video SDK's com.aliyun.video.common.widget.AlivcCustomAlertDialog: a small
// dialog with a message and a confirm / cancel button, each of which closes it and tells the listener.
package com.aliyun.video.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlivcCustomAlertDialog extends Dialog {

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    private AlivcCustomAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String confirmText = "确定";
        private String cancelText = "取消";
        private OnDialogClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDialogClickListener(String confirmText, String cancelText, OnDialogClickListener listener) {
            if (confirmText != null) this.confirmText = confirmText;
            if (cancelText != null) this.cancelText = cancelText;
            this.listener = listener;
            return this;
        }

        private int dp(int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        public AlivcCustomAlertDialog create() {
            final AlivcCustomAlertDialog dialog = new AlivcCustomAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(dp(20), dp(20), dp(20), dp(8));

            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.BLACK);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, dp(16), 0, 0);
            TextView cancel = button(cancelText);
            TextView confirm = button(confirmText);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, dp(44), 1));
            root.addView(buttons);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onCancel();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onConfirm();
                }
            });
            dialog.setContentView(root);
            return dialog;
        }

        private TextView button(String text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(Color.rgb(0xFE, 0x2C, 0x55));
            return view;
        }
    }
}
