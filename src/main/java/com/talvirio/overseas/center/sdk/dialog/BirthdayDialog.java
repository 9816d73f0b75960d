/*
 * Collects a birthday through a system date picker and hands it to BirthdayPresenter. Tapping the
 * read-only date field opens a DatePickerDialog whose callback writes "year-month-day" into the
 * field. The confirm button asks the presenter to bind the birthday, which it can read back
 * through getBirthday, and then closes the dialog. startAvoidAddition forwards identity details to
 * the same presenter's limit query.
 */
package com.talvirio.overseas.center.sdk.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.talvirio.overseas.center.sdk.dialog.presenter.BirthdayPresenter;
import com.talvirio.overseas.center.sdk.listener.IBirthdayListener;
import com.talvirio.overseas.center.sdk.listener.ICheckPaymenListener;

import java.util.Calendar;

public class BirthdayDialog extends BaseDialog implements IBirthdayListener.View {

    private int year;
    private int month;
    private int day;

    /**
     * Field initializers run before the constructor body, so the presenter exists before initView
     * attaches the click handlers; setPresenter can replace it later.
     */
    private BirthdayPresenter mPresenter = new BirthdayPresenter(this);

    private EditText mEditBirthdayDate;

    public BirthdayDialog(Context context) {
        super(context, "xianyugame_dialog_birthday");
        initView();
        // date is created after initView, but only the picker callback uses it, and that cannot
        // run until construction has finished and the field is clicked.
        date = new StringBuffer();
    }

    private StringBuffer date;

    private void initDateTime() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void initView() {
        Button mButConfirm = getView("xianyugame_id_button_confirm");
        mEditBirthdayDate = getView("xianyugame_birthday_date_et");
        // With TYPE_NULL no typed input is accepted, so the text only comes from the picker
        // callback below.
        mEditBirthdayDate.setInputType(InputType.TYPE_NULL);

        mButConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.bindBirthday();
                dismiss();
            }
        });

        mEditBirthdayDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar calendar = Calendar.getInstance();
                // default selection is 21 years before today
                int currentYear = calendar.get(Calendar.YEAR) - 21;
                int currentMonth = calendar.get(Calendar.MONTH);
                int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Clearing the shared buffer first keeps repeated picks from being
                        // appended to the previous date.
                        if (date.length() > 0) {
                            date.delete(0, date.length());
                        }
                        // The picker's month is zero-based, hence the +1, and no zero padding is
                        // added: picking 5 March 2000 gives month 2 and the text "2000-3-5".
                        mEditBirthdayDate.setText(date.append(String.valueOf(year)).append("-")
                                .append((month + 1)).append("-").append(day));

                    }
                }, currentYear, currentMonth, currentDay);
                DatePicker datePicker = dialog.getDatePicker();
                // Capping the picker at the current time blocks future birthdays.
                datePicker.setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
    }

    @Override
    public String getBirthday() {
        // Returns an empty string if no date has been picked yet.
        return mEditBirthdayDate.getText().toString();
    }

    @Override
    public void startAvoidAddition(String realName, String identityCard, ICheckPaymenListener listener) {
        mPresenter.queryLimit(realName, identityCard, listener);
    }

    @Override
    public void setPresenter(IBirthdayListener.Presenter presenter) {
        // Only a BirthdayPresenter is accepted; any other Presenter implementation fails this cast
        // with ClassCastException.
        mPresenter = (BirthdayPresenter) presenter;
    }
}
