// Stand-in for Android-PickerView's TimePickerView: a dialog with the framework DatePicker and/or
// TimePicker (as the type flags ask), starting at the set date; confirming reports the picked Date.
// The wheel's look (labels, colours, sizes, offsets) is not drawn, so those options are accepted only.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Builder mBuilder;
    private final LinearLayout mContent;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final AlertDialog mDialog;
    private Calendar mDate;

    private TimePickerView(Builder b) {
        mBuilder = b;
        Context context = b.context;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, mContent, false);
            mContent.addView(custom);
            if (b.customListener != null) b.customListener.customLayout(custom);
        }
        boolean[] type = b.type;
        // Any one of the year, month or day flags brings in the whole framework DatePicker, so all
        // three fields are shown and returned; the library instead shows only the wheels whose
        // flags are set.
        if (type[0] || type[1] || type[2]) {
            mDatePicker = new DatePicker(context);
            if (b.startDate != null) mDatePicker.setMinDate(b.startDate.getTimeInMillis());
            if (b.endDate != null) mDatePicker.setMaxDate(b.endDate.getTimeInMillis());
            mContent.addView(mDatePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mDatePicker = null;
        }
        // The seconds flag, type[5], is never read, so no seconds field is ever shown, and
        // returnData sets seconds to zero whenever the time picker exists; the library draws a
        // seconds wheel when that flag is true.
        if (type[3] || type[4]) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            mContent.addView(mTimePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mTimePicker = null;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setView(mContent);
        if (b.layoutRes == 0) {
            // without a custom layout the dialog carries its own title and buttons
            dialog.setTitle(b.titleText)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            returnData();
                        }
                    });
        }
        mDialog = dialog.create();
        setDate(b.date == null ? Calendar.getInstance() : b.date);
    }

    public void setDate(Calendar date) {
        mDate = (Calendar) date.clone();
        if (mDatePicker != null) {
            mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (mTimePicker != null) {
            mTimePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(date.get(Calendar.MINUTE));
        }
    }

    /**
     * By default the library slides its picker up inside the activity's decor view, but this one
     * always opens an AlertDialog.
     */
    public void show() {
        mDialog.show();
        if (mBuilder.layoutRes == 0) {
            if (mBuilder.submitColor != 0) mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mBuilder.submitColor);
            if (mBuilder.cancelColor != 0) mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mBuilder.cancelColor);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Reports the shown date and time to the listener, kept within the range; fields the type
     * hides keep the set date's values.
     */
    public void returnData() {
        Calendar c = (Calendar) mDate.clone();
        if (mDatePicker != null) {
            c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        if (mTimePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            c.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        if (mBuilder.startDate != null && c.before(mBuilder.startDate)) c = mBuilder.startDate;
        if (mBuilder.endDate != null && c.after(mBuilder.endDate)) c = mBuilder.endDate;
        mBuilder.listener.onTimeSelect(c.getTime(), mContent);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        /**
         * All six fields are shown by default here, while the library's default type shows only
         * year, month and day.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date, startDate, endDate;
        private String titleText;
        private int submitColor, cancelColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** Shown fields: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        /** The dialog always shows over the current window, so no decor view is needed. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
