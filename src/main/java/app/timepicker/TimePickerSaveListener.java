/*
 * Saves the dialog's chosen time like TimePickerPositiveListener. It takes the preference directly
 * and uses the Alt persist and notify helpers.
 */
package app.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerSaveListener implements DialogInterface.OnClickListener {

    public final TimePickerPreference preference;

    public TimePickerSaveListener(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int hour = TimePickerPreference.getDialog(preference).timePicker.getHour();
        // For example, 23:59 gives 82800000 + 3540000 = 86340000 milliseconds, stored as decimal
        // text.
        String timeText = String.valueOf(hour * 3600000L + TimePickerPreference.getDialog(preference).timePicker.getMinute() * 60000L);
        if (TimePickerPreference.callPersistValueAlt(preference, timeText)) {
            preference.setValue(timeText);
            preference.updateSummary(preference.getTimeText());
            TimePickerPreference.callNotifyChangedAlt(preference);
        }

        // The dialog closes whether or not the value was persisted.
        dialog.dismiss();
    }
}
