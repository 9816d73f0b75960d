package com.talvirio.gamesdk.view.rotate;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;

/**
 * Rotate BaseDialog Rotate dialog
 */
public abstract class BaseRotateDialog extends DialogFragment {

    /** The attitude of the page in which the dialog box is defined. The available values are 0-3 */
    private int mRotation;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature only works before content is added, so it is called here, before the
            // dialog's view is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // イベント発火の順番が逆。onViewCreated->onStart
        setRotateDialog(mRotation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Display dialog
     * @param activity
     * @param rotation Rotation attitude. The available values are 0-3
     */
    public void show(Activity activity, int rotation) {
        // The rotation must be stored before show(), because onStart reads it. A fragment instance
        // created another way keeps the default of 0.
        mRotation = rotation;
        super.show(activity.getFragmentManager(), getClass().getSimpleName());
    }

    public abstract void setRotateDialog(int rotation);

}
