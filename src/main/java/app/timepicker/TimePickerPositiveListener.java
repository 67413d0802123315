/*
 * Saves the time chosen in the dialog held by the shower's preference. It updates the value,
 * summary and listeners only when persisting succeeds.
 */
package app.timepicker;

import android.content.DialogInterface;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;

public class TimePickerPositiveListener implements DialogInterface.OnClickListener {

    public final TimePickerDialogShower picker;

    public TimePickerPositiveListener(TimePickerDialogShower picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialooooog, int which) {
        int hour = TimePickerPreference.getDialog(picker.preference).timePicker.getHour();
        // The stored text is milliseconds since midnight. For example, 7:30 gives 7×3600000 +
        // 30×60000 = 27000000.
        String timeText = String.valueOf(hour * 3600000L + TimePickerPreference.getDialog(picker.preference).timePicker.getMinute() * 60000L);
        // A failed persist leaves the value, summary and listeners unchanged. The dialog is still
        // dismissed below.
        if (TimePickerPreference.callPersistValue(picker.preference, timeText)) {
            picker.preference.setValue(timeText);
            picker.preference.updateSummary(picker.preference.getTimeText());
            TimePickerPreference.callNotifyChanged(picker.preference);
        }
        dialooooog.dismiss();
    }
}
