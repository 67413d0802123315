package danmu;

/**
 * One bullet comment. type tells where it came from: 3 initial data, 4 operations data, 0 a user.
 */
public class DanmuItem {
    public int type;
    public String text;
    public int speed;
    /** Set on the user's own comments. */
    public boolean self;
    public String showType;
    public String tid;
    public String rid;
    public String time;
    public String uid;

    public DanmuItem withShowType(String showType) {
        this.showType = showType;
        return this;
    }

    public DanmuItem withTid(String tid) {
        this.tid = tid;
        return this;
    }

    public DanmuItem withRid(String rid) {
        this.rid = rid;
        return this;
    }

    public DanmuItem withTime(String time) {
        this.time = time;
        return this;
    }

    public DanmuItem withUid(String uid) {
        this.uid = uid;
        return this;
    }
}
