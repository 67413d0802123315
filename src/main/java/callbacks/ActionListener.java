/*
 * Declares six callbacks, named for confirm, result, boolean change, reset, cancel and dismiss
 * events, each left to the implementer.
 */
package callbacks;

public interface ActionListener {
    void onConfirm();

    void onResult(Object result);

    void onChanged(boolean value);

    void onReset();

    void onCancel();

    void onDismiss();
}
