package readerapi;

/**
 * What the host tells the reader when it opens: whether the user is a VIP (with the expiry text
 * and tip to show), and whether read-aloud rewards and multi-role voices are on.
 */
public class ReaderConfig {
    /**
     * Plain fields with Java defaults: flags are false and texts null until the host sets them.
     */
    public boolean vipEnabled;
    public String vipText;
    public String vipTip;
    public boolean ttsRewardEnabled;
    public boolean multiRolesEnabled;
}
