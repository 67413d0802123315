/*
 * Presents the app's bundled assets as resource files, each identified by a slash-separated path,
 * with the empty path as the root. Every operation reaches the asset manager through the library's
 * context. Existence, directory checks and listing work by trying to open or list the path and
 * catching IOException. The size comes from a file descriptor when possible and otherwise from
 * skipping through a stream. After the first call the size is kept in a field.
 */
package app.android.assets;

import android.content.res.AssetFileDescriptor;

import filesystem.ResourceFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

public final class AssetFile extends ResourceFile {
	public final AssetFile myParent;
	public final AndroidLibrary library;

	public AssetFile(AndroidLibrary library, String name) {
		super(name);
		this.library = library;
		// Builds the whole parent chain eagerly. For a/b/c the parents are a/b, then a, then the
		// root with an empty name, whose parent is null.
		if (name.length() == 0) {
			myParent = null;
		} else {
			final String parentName = name.lastIndexOf('/') >= 0
				? name.substring(0, name.lastIndexOf('/')) : "";
			myParent = new AssetFile(library, parentName);
		}
	}

	public AssetFile(AndroidLibrary library, AssetFile parent, String subName) {
		// Children of the root take the bare name, so paths never start with a slash.
		super((parent.myName.length() != 0) ? (parent.myName + "/" + subName) : subName);
		this.library = library;
		myParent = parent;
	}

	@Override
	public ZLFile getParent() {
		return myParent;
	}

	/**
	 * -1 means the size has not been computed yet.
	 */
	public long myCachedSize = -1;

	// Computes the file size when openFd fails or returns null:
	//	We read bytes in blocks of MAX_READ_SIZE and throw them away
	public final long computeSize() {
		try {
			InputStream stream = AndroidLibrary.getContext(library) == null ? null : AndroidLibrary.getContext(library).getAssets().open(myName);

			if (stream == null) {
				return 0;
			}

			final long MAX_READ_SIZE = 1048576; // 1Mb
			long result = 0;
			long bytesSkipped = 0;

			try {
				do {
					// Stops when a skip returns less than 1 MiB. For example, a 2.5 MiB asset
					// skips 1, then 1, then 0.5 MiB, for a total of 2.5 MiB.
					bytesSkipped = stream.skip(MAX_READ_SIZE);
					result += bytesSkipped;
				} while (bytesSkipped >= MAX_READ_SIZE);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}

			return result;
		} catch (IOException e) {
		}

		return 0;
	}

	@Override
	public long size() {
		if (myCachedSize == -1) {
			try {
				// openFd throws for assets stored compressed, and the stream fallback handles
				// those.
				AssetFileDescriptor descriptor = AndroidLibrary.getContext(library).getAssets().openFd(myName);
				if (descriptor == null) {
					myCachedSize = computeSize();
				} else {
					myCachedSize = descriptor.getLength();
					descriptor.close();
				}
			} catch (IOException e) {
				myCachedSize = computeSize();
			}
		}

		return myCachedSize;
	}

	@Override
	public boolean exists() {
		boolean result = false;

		try {
			InputStream stream = AndroidLibrary.getContext(library).getAssets().open(myName);
			if (stream != null) {
				stream.close();
				result = true;
			}
		} catch (IOException e) {
		}

		if (!result) {
			try {
				// A path that only lists entries exists as a non-empty directory. An empty listing
				// counts as missing.
				String[] fileList = AndroidLibrary.getContext(library).getAssets().list(myName);
				result = fileList != null && fileList.length != 0;
			} catch (IOException e) {
			}
		}

		return result;
	}

	@Override
	public boolean isDirectory() {
		// Starts true, so any path that cannot be opened as a file, including one that does not
		// exist, is reported as a directory.
		boolean result = true;

		try {
			InputStream stream = AndroidLibrary.getContext(library).getAssets().open(myName);
			if (stream != null) {
				stream.close();
				result = false;
			}
		} catch (IOException e) {
		}

		return result;
	}

	@Override
	public List<ZLFile> directoryEntries() {
		try {
			String[] fileList = AndroidLibrary.getContext(library).getAssets().list(myName);
			// Each entry becomes a child whose path joins this file's path with the listed name.
			// Errors and empty listings give an empty list.
			if (fileList != null && fileList.length != 0) {
				ArrayList<ZLFile> files = new ArrayList<ZLFile>(fileList.length);

				for (String f : fileList) {
					files.add(new AssetFile(library, this, f));
				}

				return files;
			}
		} catch (IOException e) {
		}

		return Collections.emptyList();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// Returns null when the library has no context.
		return AndroidLibrary.getContext(library) == null ? null : AndroidLibrary.getContext(library).getAssets().open(myName);
	}
}
