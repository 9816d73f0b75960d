package com.talvirio.overseas.center.sdk.utils.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown of a "get code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends or is cancelled the button gets its text back and is enabled again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final CharSequence mText;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mText);
        mTextView.setEnabled(true);
    }

    public void cancelTimer() {
        cancel();
        onFinish();
    }
}
