/*
 * Shows an AlertDialog holding a DatePicker, plus a 24-hour TimePicker when precise time is on,
 * limited to the range given at construction. OK passes the chosen moment, clamped to that range,
 * to the Callback. The setters' flags are read only inside show, so changes take effect on the
 * next show. One dialog is kept in mPickerDialog, and both show and onDestroy dismiss the previous
 * one.
 */
package com.talvirio.overseas.center.sdk.widget.datepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 滚轮日期选择框，可选范围为 [beginTimestamp, endTimestamp]。
 */
public class CustomDatePicker {
    private final Context mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;
    private boolean mCanShowPreciseTime = true;
    /**
     * False turns off wrapping on every wheel through setLoop; true leaves the pickers' default
     * behaviour.
     */
    private boolean mScrollLoop = true;
    private boolean mCanShowAnim = true;
    private Dialog mPickerDialog;

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        mCanShowAnim = canShowAnim;
    }

    /**
     * Opens the picker at dateStr (format as DateFormatUtils.str2Long), kept within the range.
     */
    public void show(String dateStr) {
        onDestroy();
        Calendar calendar = Calendar.getInstance();
        // The start value is clamped into the range: an unparsable string gives 0, which lands on
        // mBeginTime when that is positive, and a string past the end lands on mEndTime.
        calendar.setTimeInMillis(Math.max(mBeginTime, Math.min(mEndTime, DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime))));
        // Every view is built on this themed context so they all take the Holo light dialog style.
        Context context = new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setMinDate(mBeginTime);
        datePicker.setMaxDate(mEndTime);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // DatePicker resets the wheels' wrapping whenever the date changes
                        setLoop(view);
                    }
                });
        setLoop(datePicker);
        layout.addView(datePicker);
        // Built even when it is not shown, so the OK handler can reference it; its values are read
        // only when precise time is on.
        final TimePicker timePicker = new TimePicker(context);
        if (mCanShowPreciseTime) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        mPickerDialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(mCancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // Clearing zeroes seconds and milliseconds, so the result falls on a whole
                        // minute, or on midnight without precise time.
                        selected.clear();
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                mCanShowPreciseTime ? timePicker.getCurrentHour() : 0, mCanShowPreciseTime ? timePicker.getCurrentMinute() : 0);
                        // Clamped again because a day inside the range can fall outside it once
                        // hour and minute are added: picking the begin day at 00:00 when the range
                        // starts at 09:30 yields mBeginTime.
                        mCallback.onTimeSelected(Math.max(mBeginTime, Math.min(mEndTime, selected.getTimeInMillis())));
                    }
                })
                .create();
        mPickerDialog.setCanceledOnTouchOutside(mCancelable);
        if (!mCanShowAnim) {
            // An animation resource of 0 makes the window appear and disappear without animation.
            mPickerDialog.getWindow().setWindowAnimations(0);
        }
        mPickerDialog.show();
    }

    /**
     * Walks the view tree depth first and turns off wrapping on each NumberPicker it finds; it
     * does nothing while looping is on.
     */
    private void setLoop(View view) {
        if (mScrollLoop) {
            return;
        }
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setLoop(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Can be called any number of times; the dialog reference is dropped even when the dialog was
     * already hidden.
     */
    public void onDestroy() {
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
        mPickerDialog = null;
    }
}
