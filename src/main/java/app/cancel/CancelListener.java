package app.cancel;

/**
 * Listens for cancellation.
 */
public interface CancelListener {

  /**
   * 取消时回调
   */
  void onCancel();
}
