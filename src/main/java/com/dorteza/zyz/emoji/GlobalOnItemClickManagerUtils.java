package com.dorteza.zyz.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The one click handler of all emoji pages: a tap on an emoji puts it into the attached input
 * field at the cursor (as long as the text stays within the length limit), a tap on the delete
 * key deletes like the keyboard's delete key.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;

    /**
     * The field of the screen shown last; held weakly so a closed screen is not kept alive.
     */
    private WeakReference<EditText> editTextRef = new WeakReference<>(null);
    private int maxLength;

    private GlobalOnItemClickManagerUtils() {
    }

    /**
     * The shared handler; maxLength is the longest text the current screen accepts.
     */
    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context, int maxLength) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        instance.maxLength = maxLength;
        return instance;
    }

    public void attachToEditText(EditText editText) {
        editTextRef = new WeakReference<>(editText);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText = editTextRef.get();
                if (editText == null || !(parent.getAdapter() instanceof EmotionGridViewAdapter)) {
                    return;
                }
                EmotionGridViewAdapter adapter = (EmotionGridViewAdapter) parent.getAdapter();
                if (adapter.isDeleteKey(position)) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String emoji = adapter.getItem(position).getText();
                Editable text = editText.getText();
                if (text.length() + emoji.length() > maxLength) {
                    return;
                }
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                text.replace(Math.min(start, end), Math.max(start, end), emoji);
            }
        };
    }
}
