/*
 * Runs a book's offline download through TaskExecutor against the ContentServer that
 * startServer(false) starts. Submitting a known book id must leave each chapter as a file under
 * OfflineUtils' per-book directory, in a bucket hashed from the chapter id, with the same text as
 * the chapter's source file. An unknown id must end with the network-error toast and leave nothing
 * queued or downloaded. The last test holds a catalog's write lock while another load queues on
 * it, and checks that reading the catalog back from the lock holder returns.
 */
package app.novel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Start.startServer;
import static start.Start.await;

import android.content.ContentValues;
import android.content.Context;

import com.example.novelaarmerge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.novel.download2.NovelDownloadDataManager;
import app.reader.download.TaskExecutor;
import server.ContentServer;

/**
 * A book's offline download as the detail page starts it (the download values through
 * TaskExecutor), against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDownloadTest {
    private ContentServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = startServer(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The download request: the book id, plus fixed download id and source values that every test
     * submits unchanged.
     */
    private static ContentValues values(long gid) {
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("key_download_id", 1L);
        values.put("key_download_from", 2);
        return values;
    }

    @Test
    public void chaptersOfAShippedBookLandWhereTheReaderReadsThemOffline() throws Exception {
        TaskExecutor.getInstance(context).submit(values(1001L));
        // Waits for the last of the three chapters only, then asserts all three, since the earlier
        // ones are expected by then.
        await(() -> NovelDownloadDataManager.isChapterDownloaded("1001", "1001003"));
        for (String cid : new String[]{"1001001", "1001002", "1001003"}) {
            assertTrue(cid, NovelDownloadDataManager.isChapterDownloaded("1001", cid));
        }
        // Builds the path the reader reads offline: the book's data directory, then the hash
        // bucket of the chapter id, then "<cid>.txt".
        String file = OfflineUtils.getOfflineDataDir(1001L) + "/" + OfflineUtils.hashBucket("1001002")
                + "/1001002.txt";
        String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        // The stored text must match the chapter's source file byte for byte, decoded as UTF-8.
        assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/1001002.txt").toPath()),
                StandardCharsets.UTF_8), text);
    }

    @Test
    public void unknownBookFailsWithTheNetworkToastAndFreesItsSlot() throws Exception {
        // 9999 is a book the server doesn't know, so the download fails.
        TaskExecutor.getInstance(context).submit(values(9999L));
        String error = context.getString(R.string.novel_net_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // The failed book's id must be gone from TaskExecutor.queues, so its slot is free again.
        assertFalse(TaskExecutor.queues.contains(9999L));
        assertFalse(NovelDownloadDataManager.isChapterDownloaded("9999", "1001001"));
    }

    @Test
    public void aSaveThatReadsTheCatalogBackIsNotHungByALoadWaitingForIt() throws Exception {
        // One load first, so that fileLocks holds the book's lock before it is fetched and cast.
        NovelUtility.loadCatalog("1001");
        ReentrantReadWriteLock file = (ReentrantReadWriteLock) NovelUtility.fileLocks.get("1001");
        // As saveCatalog does: the write lock held, then the catalog read back while a load waits.
        Thread saver = new Thread(() -> {
            file.writeLock().lock();
            try {
                new Thread(() -> NovelUtility.loadCatalog("1001")).start();
                // Spins until the second load is queued on the lock, so the read-back below
                // happens with a waiter present.
                while (!file.hasQueuedThreads()) {
                    Thread.yield();
                }
                // ReentrantReadWriteLock lets the write-lock holder take the read lock even while
                // others wait. The saver hangs if this load instead waits behind the queued one.
                NovelUtility.loadCatalog("1001");
            } finally {
                file.writeLock().unlock();
            }
        });
        // A daemon thread, so a hung saver can't keep the JVM alive. The join gives it 5 seconds,
        // and a saver still alive after that counts as hung.
        saver.setDaemon(true);
        saver.start();
        saver.join(5000);
        assertFalse(saver.isAlive());
    }
}
