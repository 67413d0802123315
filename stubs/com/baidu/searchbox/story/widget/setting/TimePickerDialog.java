// Stands in for the host UI kit's time dialog: a title, a time picker set to hour and minute when
// shown, and two buttons built through its Builder.
package com.baidu.searchbox.story.widget.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

public class TimePickerDialog extends AlertDialog {
    public final TimePicker timePicker;
    public int hour;
    public int minute;

    public TimePickerDialog(Context context) {
        super(context);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        setView(timePicker);
    }

    @Override
    public void show() {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
        super.show();
    }

    public static class Builder {
        private final TimePickerDialog dialog;

        public Builder(Context context) {
            dialog = new TimePickerDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public TimePickerDialog create() {
            return dialog;
        }

        public TimePickerDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
