/*
 * Rebuilds the preference's time picker dialog whenever the night-mode callback fires. Any dialog
 * that is showing is closed first. A new one is built from the preference's context and title,
 * shown, and stored back on the preference. Its positive button saves the chosen time through
 * TimePickerPositiveListener.
 */
package app.timepicker;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import callbacks.toggle.BooleanCallback;

public class TimePickerDialogShower implements BooleanCallback {

    public final TimePickerPreference preference;

    public TimePickerDialogShower(TimePickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onNightModeChanged(boolean night_mode) {
        // Dismissing first keeps at most one dialog on screen. The stored dialog is then replaced
        // below.
        if (TimePickerPreference.getDialog(preference) != null && TimePickerPreference.getDialog(preference).isShowing()) {
            TimePickerPreference.getDialog(preference).dismiss();
        }
        // The new dialog is built and shown regardless of the night_mode value. The negative
        // button has no listener.
        TimePickerPreference.setDialog(preference, new TimePickerDialog.Builder(TimePickerPreference.getContextOf(preference)).setTitle(preference.getDialogTitle()).setNegativeButton(R.string.dialog_nagtive_button_text, null).setPositiveButton(R.string.dialog_positive_button_text, new TimePickerPositiveListener(this)).show());
    }
}
