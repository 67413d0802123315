/*
 * Runnable that does the manager's main-thread work, then resets its refresh state if the
 * refreshing flag is set.
 */
package ads;

public class ManagerRefreshTask  implements Runnable {
  public final BannerManager owner;
  public ManagerRefreshTask(BannerManager manager) {
    owner = manager;
  }
  @Override
  public void run()
  {
    owner.runOnMainThread();
    if (owner.refreshing) {
      owner.resetRefresh();
    }
  }
}
