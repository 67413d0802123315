/*
 * When run, calls showMenuLayer on the stored reader; does nothing if the reader is null.
 */
package app.reader.view;

import org.geometerplus.android.fbreader.FBReader;

public final class ShowReaderMenuRunnable implements Runnable{
	public final FBReader reader;

	public ShowReaderMenuRunnable(FBReader reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		FBReader reader = this.reader;
		if (reader != null) {
			reader.showMenuLayer();
		}
	}
	
}
