package share;

/**
 * What a share sheet shares: the link and the kind of share ("none" when unset).
 */
public class ShareParams {
    /**
     * Both fields start null until the caller fills them.
     */
    public String shareUrl;
    public String shareType;
}
