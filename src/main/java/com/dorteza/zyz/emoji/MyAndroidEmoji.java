package com.dorteza.zyz.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji offered by the emoji keyboards. They are plain Unicode emoji, so a text that holds
 * them is stored and sent as it is and the system font draws them wherever it is shown.
 */
public class MyAndroidEmoji {

    /**
     * Code points of the offered emoji, in keyboard order (faces first).
     */
    private static final int[] CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F617, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61B, 0x1F633, 0x1F60E, 0x1F60F,
            0x1F612, 0x1F61E, 0x1F614, 0x1F61F, 0x1F615, 0x1F623, 0x1F616, 0x1F62B, 0x1F629, 0x1F624,
            0x1F620, 0x1F621, 0x1F622, 0x1F62D, 0x1F630, 0x1F631, 0x1F628, 0x1F613, 0x1F62A, 0x1F634,
            0x1F637, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x2764, 0x1F494,
            0x1F339, 0x1F381, 0x1F389, 0x1F382, 0x1F31E, 0x1F319, 0x2B50, 0x1F525, 0x1F4AF, 0x1F436};

    private static List<EmojiInfo> emojiList;

    /**
     * Builds the emoji list once; later calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (emojiList != null) {
            return;
        }
        List<EmojiInfo> list = new ArrayList<>(CODES.length);
        for (int code : CODES) {
            list.add(new EmojiInfo(code));
        }
        emojiList = Collections.unmodifiableList(list);
    }

    public static List<EmojiInfo> getEmojiList() {
        if (emojiList == null) {
            init(null);
        }
        return emojiList;
    }

    /**
     * Text ready to be shown or sent: the emoji in it are already characters, so only a missing
     * text needs care (it becomes "").
     */
    public static CharSequence ensure(String input) {
        return input == null ? "" : input;
    }

    /**
     * One emoji of the keyboard.
     */
    public static class EmojiInfo {
        private final String text;

        EmojiInfo(int code) {
            this.text = new String(Character.toChars(code));
        }

        /**
         * The emoji as text, for showing it and for putting it into an input field.
         */
        public String getText() {
            return text;
        }
    }
}
