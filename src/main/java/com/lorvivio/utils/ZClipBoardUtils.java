/*
 * Writes, reads and clears the system clipboard as plain text, using the ClipboardManager from the
 * given context; clearing is done by writing empty text.
 */
package com.lorvivio.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ZClipBoardUtils {


    /**
     * 设置剪切板
     *
     * @param text    剪切板中的内容
     * @param context 上下文
     */
    public static void SetClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // The clip label is fixed; only the text changes between calls.
        ClipData clip = ClipData.newPlainText("TrueWallet", text);
        clipboard.setPrimaryClip(clip);
    }


    /**
     * 获取剪切板的内容
     *
     * @param context 上下文
     * @return 剪切板的内容
     */
    public static String GetClipboard(Context context) {
        // Returns the first item's text, or "" when there is no clip or the item has no text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            if (clip != null) {
                ClipData.Item item = clip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
            }

        }

        return "";
    }

    /**
     * Leaves a clip holding empty text, so a later GetClipboard returns "".
     */
    public static void ClearClipboard(Context context) {
        //清空粘贴板
        SetClipboard("", context);
    }
}
