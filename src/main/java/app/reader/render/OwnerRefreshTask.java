/*
 * Runnable that, when run, refreshes the manager held by its owning ReaderRefreshTask.
 */
package app.reader.render;

public class OwnerRefreshTask implements Runnable {
	public final ReaderRefreshTask owner;

	public OwnerRefreshTask(ReaderRefreshTask task) {
		this.owner = task;
	}

	@Override
	public void run() {
		this.owner.manager.refresh();
	}
}
