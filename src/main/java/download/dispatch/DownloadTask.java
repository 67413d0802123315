/*
 * Coordinates one download across worker tasks on a shared executor. begin() runs a
 * RangeDownloadTask when the total size is unknown, or resubmits the pieces already stored on the
 * DownloadInfo2. resume() takes a content length and a range-support flag and splits the file into
 * one or two PieceDownloadTasks. Piece tasks call back into reportProgress and onFinished, which
 * sum the per-piece sizes into the DownloadInfo2 and publish it through the dispatcher. Completion
 * and failure also go to the TaskListener.
 */
package download.dispatch;

import com.shu.priory.download.entity.DownloadInfo2;
import com.shu.priory.download.entity.DownloadPiece;

import download.range.DownloadJob;
import download.range.RangeDownloadTask;

import download.piece.PieceDownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask implements DownloadJob, RangeDownloadTask.RangeDownloadCallback, PieceDownloadTask.PieceDownloadCallback {
    /**
     * Starts at construction, so the first throttled progress report can go out only more than a
     * second after the task was created.
     */
    public long lastProgressTime = System.currentTimeMillis();
    public DownloadInfo2 downloadInfo;
    public ExecutorService executor;
    public DownloadListener2 dispatcher;
    public List<PieceDownloadTask> subTasks;
    public TaskListener listener;

    /**
     * Rebuilt from zero on every updateProgress call rather than accumulated.
     */
    public long totalDownloaded;
    /**
     * Lets a reportProgress caller return at once instead of blocking while another thread is
     * inside the synchronized section.
     */
    public volatile AtomicBoolean updating = new AtomicBoolean(false);

    public DownloadTask(ExecutorService executorService, DownloadListener2 dispatcher, DownloadInfo2 downloadInfo2, TaskListener listener) {
        this.executor = executorService;
        this.dispatcher = dispatcher;
        this.downloadInfo = downloadInfo2;
        this.listener = listener;
        subTasks = new ArrayList<>();
    }

    @Override
    public void handleError() {
        listener.onFailed(downloadInfo);
    }

    @Override
    public void begin() {
        // A total of zero or less means the size is unknown, so no pieces can be planned yet and
        // the RangeDownloadTask runs instead.
        if(downloadInfo.getTotalSize()<=0){
            //没法使用分片下载
            RangeDownloadTask downloadTask = new RangeDownloadTask(dispatcher,downloadInfo,this);
            executor.submit(downloadTask);
        }else {
            //使用分片下载
            List<DownloadPiece> pieces = downloadInfo.getPieces();
            Iterator<DownloadPiece> iterator = pieces.iterator();
            while (iterator.hasNext()){
                DownloadPiece downloadPiece = iterator.next();
                PieceDownloadTask downloadTask = new PieceDownloadTask(downloadPiece,dispatcher,downloadInfo,this);
                executor.submit(downloadTask);
                this.subTasks.add(downloadTask);
            }
            // Status 2 is delivered by DownloadDispatcher as onProgress.
            downloadInfo.setStatus(2);
            dispatcher.dispatch(downloadInfo);
        }
    }

    @Override
    public void resume(long contentLength,boolean acceptRanges) {
        downloadInfo.setAcceptRanges(acceptRanges);
        downloadInfo.setTotalSize(contentLength);
        List<DownloadPiece> pieces = new ArrayList<>();
        if(acceptRanges){
            DownloadPiece pieceA;
            // With ranges the file is split in two at the midpoint, e.g. total 1000 gives midSize
            // 500 and pieces 0..499 and 500..1000.
            long totalSize = downloadInfo.getTotalSize();
            long midSize = totalSize/2;
            for (int i=0;i<2;i++){
                pieceA = new DownloadPiece(downloadInfo.getUrl(),(i*midSize),(i==1?totalSize:((i+1)*midSize -1)));
                pieces.add(pieceA);
                PieceDownloadTask pieceDownloadTask = new PieceDownloadTask(pieceA,dispatcher,downloadInfo,this);
                executor.submit(pieceDownloadTask);
                this.subTasks.add(pieceDownloadTask);
            }

        }else {
            //只能单线程下载
            DownloadPiece downloadPiece = new DownloadPiece(downloadInfo.getUrl(),0,downloadInfo.getTotalSize());
            pieces.add(downloadPiece);
            PieceDownloadTask downloadTask = new PieceDownloadTask(downloadPiece,dispatcher,downloadInfo,this);
            executor.submit(downloadTask);
            this.subTasks.add(downloadTask);
        }
        // Stored so updateProgress can sum the pieces and a later begin() can resubmit them.
        downloadInfo.setPieces(pieces);
        downloadInfo.setStatus(2);
        dispatcher.dispatch(downloadInfo);
    }

    @Override
    public void reportProgress() {
        // Unlocked first check; the same flag is checked again under the lock because two threads
        // can both pass this one.
        if(updating.get()){
            //当前正在reportProgress, 不需要等待，主要是为了线程安全
            return;
        }
        synchronized (this){
            //标记正在处理
            if(updating.get()){
                return;
            }
            updating.set(true);
            long currentTime = System.currentTimeMillis();
            // Throttles to at most one dispatch per second: with the last report at 0 ms, calls at
            // 400 and 900 ms are skipped and one at 1200 ms goes out.
            if(currentTime - lastProgressTime > 1000){
                updateProgress();
                dispatcher.dispatch(downloadInfo);
                lastProgressTime = currentTime;
            }
            updating.set(false);

        }

    }

    @Override
    public synchronized void onFinished() {
        // Each piece finishing recomputes the total. Completion fires once, only when downloaded
        // equals total size exactly.
        updateProgress();
        //是否下载完毕
        if(downloadInfo.getStatus()!=4 && downloadInfo.getDownloadedSize()==downloadInfo.getTotalSize()){
            //下载完毕
            downloadInfo.setStatus(4);
            // Setting status 4 before dispatching also makes DownloadDispatcher register the
            // finished download.
            dispatcher.dispatch(downloadInfo);
            if(listener!=null){
                listener.onComplete(downloadInfo);
            }
        }
    }

    @Override
    public void handleCancel() {
        // Cancellation reaches the listener as onFailed, the same as handleError.
        listener.onFailed(downloadInfo);
    }

    /**
     * Sums every piece's downloaded size into downloadInfo, e.g. pieces at 300 and 450 give 750.
     * It is called under the lock on this, from reportProgress and from the synchronized
     * onFinished, so the two callers share one monitor.
     */
    public final void updateProgress() {

        totalDownloaded = 0;
        Iterator<DownloadPiece> iterator = downloadInfo.getPieces().iterator();
        while (iterator.hasNext()){
            DownloadPiece piece = iterator.next();
            totalDownloaded += piece.getDownloadedSize();
        }
        downloadInfo.setDownloadedSize(totalDownloaded);
    }

    /**
     * onComplete fires from onFinished once the summed size equals the total; onFailed fires from
     * handleError and handleCancel.
     */
    public interface TaskListener{
        void onComplete(DownloadInfo2 downloadInfo);
        void onFailed(DownloadInfo2 downloadInfo);
    }
}
