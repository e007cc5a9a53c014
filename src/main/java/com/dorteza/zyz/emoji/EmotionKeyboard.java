package com.dorteza.zyz.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches a comment box between the soft keyboard and the emoji panel. The emoji button toggles
 * the panel, touching the input field brings the keyboard back, and back closes an open panel.
 * While switching, the content above keeps its height so the screen does not jump.
 */
public class EmotionKeyboard {

    private static final long UNLOCK_DELAY = 200L;

    private final Activity activity;
    private final InputMethodManager inputManager;
    private final boolean showSoftInputOnStart;
    private final boolean resizeActivityWindow;
    private View emotionView;
    private View contentView;
    private EditText editText;

    private EmotionKeyboard(Activity activity, boolean showSoftInputOnStart, boolean resizeActivityWindow) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.showSoftInputOnStart = showSoftInputOnStart;
        this.resizeActivityWindow = resizeActivityWindow;
    }

    /**
     * @param showSoftInputOnStart   open the keyboard at once (the compose screens)
     * @param resizeActivityWindow   the box lives in the activity's own window (not in a dialog),
     *                               whose content is then resized above the keyboard
     */
    public static EmotionKeyboard with(Activity activity, boolean showSoftInputOnStart, boolean resizeActivityWindow) {
        return new EmotionKeyboard(activity, showSoftInputOnStart, resizeActivityWindow);
    }

    /**
     * The emoji panel.
     */
    public EmotionKeyboard setEmotionView(View emotionView) {
        this.emotionView = emotionView;
        return this;
    }

    /**
     * The content above the box, held at its height while switching.
     */
    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmotionShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                } else if (isSoftInputShown()) {
                    lockContentHeight();
                    showEmotionLayout();
                    unlockContentHeightDelayed();
                } else {
                    showEmotionLayout();
                }
            }
        });
        return this;
    }

    public EmotionKeyboard build() {
        if (resizeActivityWindow) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (emotionView != null) {
            emotionView.setVisibility(View.GONE);
        }
        if (showSoftInputOnStart) {
            showSoftInput();
        } else {
            hideSoftInput();
        }
        return this;
    }

    /**
     * Back closes an open emoji panel; returns whether it did.
     */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private boolean isEmotionShown() {
        return emotionView != null && emotionView.getVisibility() == View.VISIBLE;
    }

    private void showEmotionLayout() {
        hideSoftInput();
        if (emotionView != null) {
            emotionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the emoji panel, opening the keyboard instead when showSoftInput is true.
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (isEmotionShown()) {
            emotionView.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void showSoftInput() {
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputManager.showSoftInput(editText, 0);
            }
        });
    }

    public void hideSoftInput() {
        if (editText != null) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as open when it covers more than a fifth of the screen.
     */
    private boolean isSoftInputShown() {
        View root = editText != null ? editText.getRootView() : activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        return screenHeight > 0 && screenHeight - visible.bottom > screenHeight / 5;
    }

    private int savedContentHeight;
    private boolean contentLocked;

    private void lockContentHeight() {
        if (contentView == null || contentLocked) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        savedContentHeight = params.height;
        params.height = contentView.getHeight();
        contentView.setLayoutParams(params);
        contentLocked = true;
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!contentLocked) {
                    return;
                }
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                params.height = savedContentHeight;
                contentView.setLayoutParams(params);
                contentLocked = false;
            }
        }, UNLOCK_DELAY);
    }
}
