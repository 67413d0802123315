/*
 * Opens a local book file in the reader. openFile takes the book name from the path and a key from
 * the hex MD5 of the file name. It reuses a stored OnlineBookInfo with that key, updating the path
 * if the file has moved, or builds a new local one, then hands it to
 * BookDownloadManager.startDownload. A missing file shows a toast instead. openFromIntent picks
 * the open type from the calling package and shows a toast if opening throws.
 */
package app.novel.catalog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import ad.model.OnlineBookInfo;

import app.fennovex.BookDatabase;

import app.ui.toast.NovelToast;

import telrevo.TelreVoHelper;

import com.example.novelaarmerge.R;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class LocalFileOpener {

    static {
        boolean enabled = TelreVoHelper.enabled;
        new File("/");
    }

    public static void openFile(String filePath, int openType) {
        // Only types 4 and 5 are kept; any other value becomes 4.
        if (openType != 4 && openType != 5) {
            openType = 4;
        }

        if (!TextUtils.isEmpty(filePath)) {
            Context context = TelreVoHelper.getAppContext();
            File file = new File(filePath);
            if (file.exists()) {
                String path = file.getPath();
                // For example, /sdcard/books/Tale.txt gives Tale. A path with no dot, or with its
                // last dot before the last slash, makes substring throw.
                String bookName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                // the book key is the hex MD5 of the file name
                String fileMd5 = null;
                if (!TextUtils.isEmpty(file.getName())) {
                    String name = file.getName();
                    if (name != null) {
                        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                        // Uses the platform default charset, so the key depends on that encoding.
                        byte[] nameBytes = name.getBytes();
                        try {
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            digest.update(nameBytes);
                            byte[] hash = digest.digest();
                            char[] hex = new char[hash.length * 2];
                            int pos = 0;
                            for (byte value : hash) {
                                // Each byte becomes two hex characters, high nibble first. The
                                // mask drops the sign bits a negative byte gains when widened, so
                                // byte 0xA3 gives "a3".
                                hex[pos++] = hexDigits[value >>> 4 & 0xf];
                                hex[pos++] = hexDigits[value & 0xf];
                            }
                            fileMd5 = new String(hex);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(fileMd5)) {
                    OnlineBookInfo book = (OnlineBookInfo) BookDatabase.getInstance().findByFileMd5(fileMd5);
                    if (book != null) {
                        // Paths are compared ignoring case. A different path is written to the
                        // database before the book is opened.
                        if (!path.equalsIgnoreCase(book.bookPath)) {
                            book.bookPath = path;
                            BookDatabase.getInstance().updateBook(book);
                        }

                        book.openType = openType;
                    }

                    // A new entry uses the current time in ms as its gId and is marked local. It
                    // is not saved to the database here.
                    if (book == null) {
                        book = new OnlineBookInfo();
                        book.gId = System.currentTimeMillis();
                        book.fileMd5 = fileMd5;
                        book.bookPath = path;
                        book.openType = openType;
                        book.novelName = bookName;
                        book.localFlag = "1";
                    }

                    BookDownloadManager.getInstance().startDownload(context, book, false);
                }
            } else {
                NovelToast.makeText(context, context.getString(R.string.novel_txt_file_no_exists_tips)).show(false);
            }

        }
    }

    /**
     * A package extra equal, ignoring case, to this app's own package gives type 4. Anything else,
     * including a missing extra, gives 5.
     */
    public static void openFromIntent(Intent intent, String filePath) {
        try {
            String packageName = intent.getStringExtra("package");
            boolean fromSelf = !TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(TelreVoHelper.getAppContext().getPackageName());
            byte openType = 5;
            if (fromSelf) {
                openType = 4;
            }

            openFile(filePath, openType);
        } catch (Exception e) {
            NovelToast.makeText(TelreVoHelper.getAppContext(), "获取不到该文件，无法打开").show(false);
        }

    }
}
