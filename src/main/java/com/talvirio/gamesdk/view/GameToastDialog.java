/*
 * Builds a non-cancelable alert with a fixed title and one confirm button; callers chain setMsg
 * and setPositiveButtons, then call shows.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示框，只有一个确认按钮
 */
public class GameToastDialog {
    private final AlertDialog.Builder builder;

    public GameToastDialog(Activity activity) {
        // Not cancelable, so back and outside taps do not close it; only the button does.
        builder = new AlertDialog.Builder(activity).setTitle("提示").setCancelable(false);
    }

    public GameToastDialog setPositiveButtons(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton("知道了", listener);
        return this;
    }

    public GameToastDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the same builder settings.
     */
    public void shows() {
        builder.show();
    }
}
