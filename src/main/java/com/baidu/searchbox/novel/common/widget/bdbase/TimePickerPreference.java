/*
 * Stores a time of day as a string of milliseconds since midnight, mirrors it in a Calendar, and
 * edits it through a separate TimePickerDialog rather than an inflated dialog view. Construction
 * builds the dialog and the Calendar. setValue persists the string and moves the Calendar's hour
 * and minute, which getSummary then formats for display. showDialog seeds the dialog from the
 * Calendar before showing it, and the positive button hands the result to a
 * TimePickerSaveListener. When the preference is not persistent, the value survives state saving
 * through SavedState, and static helpers expose the dialog, context, persistence and change
 * notification to outside code.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import app.timepicker.TimePickerDialogShower;
import app.timepicker.TimePickerSaveListener;
import novel.util.NovelUtil;

import java.util.Calendar;

public class TimePickerPreference extends DialogPreference {

    /**
     * Parcelable state that carries the time string alongside the parent preference state.
     */
    public static class SavedState extends Preference.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {

                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {

                return new SavedState[size];
            }
        };

        public String time;

        /**
         * Reads the parent state first and the time second, matching the order in which
         * writeToParcel writes them; changing either side alone would misread the parcel.
         */
        public SavedState(Parcel source) {

            super(source);

            time = source.readString();
        }

        public SavedState(Parcelable superState) {

            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flag) {

            super.writeToParcel(dest, flag);

            dest.writeString(time);

        }
    }

    /**
     * Raw time string as last passed to setValue, possibly null; digit-only strings are read as
     * milliseconds since midnight.
     */
    public String value;

    public String getValue() {
        return value;
    }

    /**
     * Holds the hour and minute shown in the summary and used to seed the dialog; initDialog
     * creates it, so it starts at the current time.
     */
    public Calendar calendar;

    public TimePickerDialog dialog = null;

    /**
     * Passes this preference to NovelUtil.recycleObject; onActivityDestroy calls it last.
     */
    public void registerTheme() {
        NovelUtil.recycleObject(this);
    }

    @Override
    public void onActivityDestroy() {
        // Dismisses the superclass dialog if it is still showing, before the preference is handed
        // to recycleObject.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        registerTheme();
    }

    /**
     * 新建时间选择框
     */
    public final void initDialog(Context context) {

        // The negative button has no listener, so it only closes the dialog; the positive button
        // delegates saving to TimePickerSaveListener.
        dialog = new TimePickerDialog.Builder(context)
                .setTitle(getDialogTitle())
                        // 添加取消按钮
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                        // 添加一个确认按钮
                .setPositiveButton(R.string.dialog_positive_button_text, new TimePickerSaveListener(this))
                .create();

        // Must exist before setValue or getSummary run, since setValue uses it without a null
        // check.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onBindDialogView(View contentView) {
        super.onBindDialogView(contentView);

    }

    @Override
    public void showDialog(Bundle savedInstanceState) {
        // Copies the stored hour and minute into the dialog so it opens at the saved time; the
        // savedInstanceState bundle is not used.
        if (calendar != null) {

            dialog.hour = calendar.get(Calendar.HOUR_OF_DAY);
            dialog.minute = calendar.get(Calendar.MINUTE);
        }
        dialog.show();
    }

    /**
     * Returns no view because the time picker UI lives in the separate TimePickerDialog.
     */
    @Override
    public View onCreateDialogView() {
        return null;
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initDialog(context);
    }

    public TimePickerPreference(Context context, AttributeSet attrs) {

        super(context, attrs);
        initDialog(context);
        // Only this two-argument constructor binds a TimePickerDialogShower to the preference; the
        // three-argument one does not.
        NovelUtil.bindObject(this, new TimePickerDialogShower(this));
    }

    public void setValue(String value) {

        this.value = value;
        // The string is persisted as given, even when it is null or not numeric; only the Calendar
        // update below requires digits.
        persistString(this.value);

        if (value != null && TextUtils.isDigitsOnly(value)) {
            // If parsing fails, for example on a digit string too long for a long, the stamp stays
            // 0 and the time becomes 00:00.
            long longStamp = 0;
            try {
                longStamp = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Takes whole hours and the remaining minutes of the stamp. For example, 45000000
            // gives 45000000 / 3600000 = 12 hours and (45000000 / 60000) % 60 = 750 % 60 = 30
            // minutes, so 12:30.
            calendar.set(Calendar.HOUR_OF_DAY, (int) (longStamp / (1000 * 60 * 60)));
            calendar.set(Calendar.MINUTE, (int) ((longStamp / (1000 * 60)) % 60));
        }
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {

        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        String date;
        // On restore, the current value is the fallback when nothing is persisted; otherwise the
        // XML default string read by onGetDefaultValue is used.
        if (restorePersistedValue) {
            date = getPersistedString(value);
        } else {
            date = (String) defaultValue;
        }
        setValue(date);
        // Refreshes the summary from the Calendar that setValue just updated.
        setSummary(getSummary());
    }

    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();

        // A persistent preference already keeps its value in storage, so only the parent state is
        // returned.
        if (isPersistent()) {

            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.time = getValue();

        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // Check whether we saved the state in onSaveInstanceState
        if (state == null || !state.getClass().equals(SavedState.class)) {
            // Didn't save the state, so call superclass
            super.onRestoreInstanceState(state);
            return;
        }

        // Restore the instance state
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // setValue also persists the restored string and moves the Calendar.
        setValue(myState.time);
    }

    @Override
    public CharSequence getSummary() {

        if (null == this.calendar) {
            return null;
        }
        CharSequence summary;
        // Formats the Calendar's time using the device's 12- or 24-hour setting, so only the time
        // and never the date is shown.
        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(getContext());
        summary = dateFormat.format(calendar.getTime());

        return summary;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {

    }

    /**
     * Returns the same text as getSummary, formatted from the Calendar rather than read back from
     * the displayed summary.
     */
    public CharSequence getTimeText() {
        return getSummary();
    }

    public void updateSummary(CharSequence summary) {
        setSummary(summary);
    }

    /**
     * These static helpers let outside code read or replace the dialog and reach the context,
     * persistString and notifyChanged of a given instance.
     */
    public static TimePickerDialog getDialog(TimePickerPreference preference) {
        return preference.dialog;
    }

    public static void setDialog(TimePickerPreference preference, TimePickerDialog dialog) {
        preference.dialog = dialog;
    }

    public static Context getContextOf(TimePickerPreference preference) {
        return preference.getContext();
    }

    public static boolean callPersistValue(TimePickerPreference preference, String value) {
        return preference.persistString(value);
    }

    /**
     * Behaves exactly like callPersistValue.
     */
    public static boolean callPersistValueAlt(TimePickerPreference preference, String value) {
        return preference.persistString(value);
    }

    public static void callNotifyChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    /**
     * Behaves exactly like callNotifyChanged.
     */
    public static void callNotifyChangedAlt(TimePickerPreference preference) {
        preference.notifyChanged();
    }
}
