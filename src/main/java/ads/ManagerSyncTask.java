/*
 * Runnable that tells its BannerManager to redraw the banner when it runs.
 */
package ads;

public class ManagerSyncTask  implements Runnable {
  public final BannerManager owner;
  public ManagerSyncTask(BannerManager manager) {
    owner = manager;
  }
  @Override
  public void run()
  {
    owner.redrawBanner();
  }
}
