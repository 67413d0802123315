/*
 * Downloads one byte range of a file, its piece, straight into its place in the shared target
 * file. The task resumes after the bytes the piece already holds. When the server serves no
 * ranges, it starts the whole file over from byte zero. After each buffer it adds the bytes to the
 * piece's downloaded size and reports progress. On a clean end of the stream it calls onFinished.
 * On any failure it dispatches the info with status 5 and the error text.
 */
package download.piece;

import com.shu.priory.download.entity.DownloadInfo2;
import com.shu.priory.download.entity.DownloadPiece;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import download.dispatch.DownloadListener2;

/**
 * Fetches one piece of a file into its place in the file, reporting progress as it reads; a
 * failure is dispatched with status 5.
 */
public class PieceDownloadTask implements Runnable {
    public interface PieceDownloadCallback {
        void reportProgress();

        void onFinished();
    }

    private final DownloadPiece piece;
    private final DownloadListener2 dispatcher;
    private final DownloadInfo2 info;
    private final PieceDownloadCallback callback;

    public PieceDownloadTask(DownloadPiece piece, DownloadListener2 dispatcher, DownloadInfo2 info, PieceDownloadCallback callback) {
        this.piece = piece;
        this.dispatcher = dispatcher;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        // The resume offset is the piece's first byte plus what it already has: start 1000 with
        // 200 bytes done requests from byte 1200.
        long start = piece.getStart() + piece.getDownloadedSize();
        try (RandomAccessFile file = new RandomAccessFile(info.getFilePath(), "rw")) {
            conn = (HttpURLConnection) new URL(piece.getUrl()).openConnection();
            if (info.isAcceptRanges()) {
                conn.setRequestProperty("Range", "bytes=" + start + "-" + piece.getEnd());
            } else {
                // Without a Range header the server sends the whole body from byte 0, so progress
                // is reset to match what will be written.
                start = 0;
                piece.setDownloadedSize(0);
            }
            // Seeking before the first write puts each byte at its own offset, so pieces sharing
            // the file never overlap.
            file.seek(start);
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    file.write(buf, 0, n);
                    // The size is raised before reportProgress, so the callback always sees the
                    // count that includes this buffer.
                    piece.setDownloadedSize(piece.getDownloadedSize() + n);
                    callback.reportProgress();
                }
            }
            // Reached only when the stream ended without an exception; a failed piece never calls
            // onFinished.
            callback.onFinished();
        } catch (Exception e) {
            info.setError(e.toString());
            info.setStatus(5);
            dispatcher.dispatch(info);
        } finally {
            // conn is still null when opening the file or the URL failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
