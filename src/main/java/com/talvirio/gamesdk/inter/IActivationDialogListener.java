/*
 * Declares a single no-argument, void callback for the activation dialog.
 */
package com.talvirio.gamesdk.inter;

public interface IActivationDialogListener {
    /**
     * 更改激活码窗口状态
     */
    public void changeClose();
}
