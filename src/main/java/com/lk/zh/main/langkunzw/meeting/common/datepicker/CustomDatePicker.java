/*
 * Shows a dialog anchored at the bottom with five NumberPicker wheels over one Calendar,
 * mSelectedTime, which holds the whole selection. Each wheel change writes its field into that
 * Calendar. refreshPickers then clamps it between mBeginTime and mEndTime and recomputes every
 * wheel's bounds, so the bounds always follow the current selection. show parses the starting text
 * and opens the dialog; only the confirm button reports the millis to Callback, and both buttons
 * dismiss. setScrollLoop refreshes the wheels at once, and the other setters only change the
 * dialog or its window.
 */
package com.lk.zh.main.langkunzw.meeting.common.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.lk.zh.main.langkunzw.R;

import java.util.Calendar;

/**
 * A dialog that picks a date, and the hour and minute when precise time is on, between a begin
 * and an end time. Confirming hands the picked time in milliseconds to the callback.
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * Called only on confirm; cancelling the dialog never reaches it.
     */
    private final Callback mCallback;
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    /**
     * Starts at the begin time until show replaces it; seconds and milliseconds are zeroed only in
     * show.
     */
    private final Calendar mSelectedTime = Calendar.getInstance();
    private final Dialog mPickerDialog;
    private final NumberPicker mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker;
    private final View mTimeUnits;
    /**
     * Applied to every wheel on each setRange call.
     */
    private boolean mScrollLoop = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime.setTimeInMillis(endTimestamp);
        mSelectedTime.setTimeInMillis(beginTimestamp);

        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Both buttons share onClick, which tells them apart by id.
        mPickerDialog.findViewById(R.id.tv_date_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_date_confirm).setOnClickListener(this);
        mYearPicker = picker(R.id.np_year);
        mMonthPicker = picker(R.id.np_month);
        mDayPicker = picker(R.id.np_day);
        mHourPicker = picker(R.id.np_hour);
        mMinutePicker = picker(R.id.np_minute);
        mTimeUnits = mPickerDialog.findViewById(R.id.ll_date_time);
    }

    private NumberPicker picker(int id) {
        NumberPicker picker = mPickerDialog.findViewById(id);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        return picker;
    }

    /**
     * Whether a tap outside the dialog or the back key closes it.
     */
    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Whether the hour and minute are picked too.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mTimeUnits.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether a wheel runs from its last value on to its first.
     */
    public void setScrollLoop(boolean canLoop) {
        mScrollLoop = canLoop;
        refreshPickers();
    }

    /**
     * Whether the dialog slides in and out.
     */
    public void setCanShowAnim(boolean canShowAnim) {
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(canShowAnim ? android.R.style.Animation_InputMethod : 0);
        }
    }

    /**
     * Opens the dialog on the given date ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"), kept within the
     * begin and end times.
     */
    public void show(String dateStr) {
        // Tries the date-time pattern first, then the date-only one. A text without a time part
        // gives 0 on the first try and midnight on the second. A text matching neither falls back
        // to the current time.
        long time = DateFormatUtils.str2Long(dateStr, true);
        if (time == 0) {
            time = DateFormatUtils.str2Long(dateStr, false);
        }
        // The time may still lie outside the range here; refreshPickers clamps it.
        mSelectedTime.setTimeInMillis(time == 0 ? System.currentTimeMillis() : time);
        mSelectedTime.set(Calendar.SECOND, 0);
        mSelectedTime.set(Calendar.MILLISECOND, 0);
        refreshPickers();
        mPickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_confirm) {
            mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
        }
        mPickerDialog.dismiss();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mYearPicker) {
            setKeepingDay(Calendar.YEAR, newVal);
        } else if (picker == mMonthPicker) {
            // The month wheel shows 1–12 while Calendar.MONTH counts from 0, hence the -1.
            setKeepingDay(Calendar.MONTH, newVal - 1);
        } else if (picker == mDayPicker) {
            mSelectedTime.set(Calendar.DAY_OF_MONTH, newVal);
        } else if (picker == mHourPicker) {
            mSelectedTime.set(Calendar.HOUR_OF_DAY, newVal);
        } else if (picker == mMinutePicker) {
            mSelectedTime.set(Calendar.MINUTE, newVal);
        }
        // Refreshing after every change is needed because one change can move the selection out of
        // range, for example a year moved back to the begin year while the month is earlier than
        // the begin month. It also changes which values the other wheels allow.
        refreshPickers();
    }

    /**
     * Sets the year or month; a day past the end of the new month becomes its last day.
     */
    private void setKeepingDay(int field, int value) {
        // The day is parked on 1 before the year or month changes, because a lenient Calendar
        // would roll an overflowing day over. Moving the 31st to February would land in March.
        // Here the 31st becomes 1, the month is set, and the day becomes min(31, 28) = 28, or 29
        // in a leap year.
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
        mSelectedTime.set(field, value);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Keeps the picked time within the range and gives every wheel the values still allowed.
     */
    private void refreshPickers() {
        // Clamping comes before computing the bounds, so every wheel's value falls inside its own
        // bounds.
        if (mSelectedTime.before(mBeginTime)) {
            mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        } else if (mSelectedTime.after(mEndTime)) {
            mSelectedTime.setTimeInMillis(mEndTime.getTimeInMillis());
        }
        // Each flag depends on the one above it: months are limited by the begin time only in the
        // begin year, and so on. With a begin of 9:30 and a selection on that same day, hour 9
        // limits minutes to 30–59, while hour 10 allows 0–59.
        boolean firstYear = same(Calendar.YEAR, mBeginTime);
        boolean lastYear = same(Calendar.YEAR, mEndTime);
        boolean firstMonth = firstYear && same(Calendar.MONTH, mBeginTime);
        boolean lastMonth = lastYear && same(Calendar.MONTH, mEndTime);
        boolean firstDay = firstMonth && same(Calendar.DAY_OF_MONTH, mBeginTime);
        boolean lastDay = lastMonth && same(Calendar.DAY_OF_MONTH, mEndTime);
        boolean firstHour = firstDay && same(Calendar.HOUR_OF_DAY, mBeginTime);
        boolean lastHour = lastDay && same(Calendar.HOUR_OF_DAY, mEndTime);
        setRange(mYearPicker, mBeginTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR),
                mSelectedTime.get(Calendar.YEAR));
        setRange(mMonthPicker, firstYear ? mBeginTime.get(Calendar.MONTH) + 1 : 1,
                lastYear ? mEndTime.get(Calendar.MONTH) + 1 : 12, mSelectedTime.get(Calendar.MONTH) + 1);
        // Outside the end month, the day wheel runs to the selected month's own length.
        setRange(mDayPicker, firstMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH),
                mSelectedTime.get(Calendar.DAY_OF_MONTH));
        setRange(mHourPicker, firstDay ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0,
                lastDay ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23, mSelectedTime.get(Calendar.HOUR_OF_DAY));
        setRange(mMinutePicker, firstHour ? mBeginTime.get(Calendar.MINUTE) : 0,
                lastHour ? mEndTime.get(Calendar.MINUTE) : 59, mSelectedTime.get(Calendar.MINUTE));
    }

    private boolean same(int field, Calendar other) {
        return mSelectedTime.get(field) == other.get(field);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // Lowering the minimum first, to no more than the old maximum, keeps min at or below max
        // at every step. Old 1–3 to new 5–8 goes 3, then max 8, then min 5; old 1–12 to new 5–8
        // goes 5, then max 8, then min 5.
        picker.setMinValue(Math.min(min, picker.getMaxValue()));
        picker.setMaxValue(max);
        picker.setMinValue(min);
        // The value is set last, so stale bounds cannot clamp it.
        picker.setValue(value);
        // Wrapping is set after the bounds because NumberPicker resets wrapping whenever its min
        // or max changes.
        picker.setWrapSelectorWheel(mScrollLoop);
    }
}
