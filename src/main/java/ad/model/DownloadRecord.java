/*
 * Plain record of a key, a value and a timestamp.
 */
package ad.model;

public class DownloadRecord {
    public String key;
    public String value;
    public long timestamp;
}
