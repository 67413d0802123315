package app.download;

/**
 * A local txt book being read or downloaded, known by its txt id.
 */
public class DownloadBookInfo {
    /**
     * Null until assigned; the class sets nothing itself.
     */
    public String txtId;
}
