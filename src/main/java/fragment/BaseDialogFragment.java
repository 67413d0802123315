/*
 * Records the dialog it creates, the arguments it is given and whether its view was destroyed, in
 * public fields that subclasses read.
 */
package fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog fragment base of the app's popups: keeps the created dialog, the arguments and the
 * lifecycle flags that the subclasses read.
 */
public class BaseDialogFragment extends DialogFragment {

    public Dialog dialog;

    public Bundle arguments;

    public boolean called;

    public boolean viewDestroyed;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass builds the dialog; keeping it lets subclasses reach it without calling
        // getDialog.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
    }

    public Bundle getArgs() {
        return arguments;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void dismissDialog() {
        // Dismissing with state loss allowed avoids an exception after the state was saved, but
        // the dismissal may be lost on restore.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // The flag is set before super runs, so code reached during teardown already sees it.
        viewDestroyed = true;
        super.onDestroyView();
    }
}
