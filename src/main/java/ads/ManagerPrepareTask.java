/*
 * Runnable whose run only calls ReaderUtils.getReaderBookInfo and discards the result.
 */
package ads;

import app.novel.reader.ReaderUtils;

public class ManagerPrepareTask  implements Runnable {
  public final BannerManager owner;
  public ManagerPrepareTask(BannerManager manager) {
    owner = manager;
  }
  @Override
  public void run()
  {
    ReaderUtils.getReaderBookInfo();
  }
}
