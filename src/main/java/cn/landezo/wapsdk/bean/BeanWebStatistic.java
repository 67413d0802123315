/*
 * Mutable record of one page visit: the page, how long the visit lasted, when the record was made,
 * how many touches happened, and the pages before and after it. The creation time is kept as a
 * String and the duration as a long, and nothing here converts or checks either one. The getters
 * and setters pass values straight through, and the fields are also public.
 */
package cn.landezo.wapsdk.bean;

/**
 * Web统计Bean
 */
public class BeanWebStatistic {
    /**
     * URL
     */
    public String page;
    /**
     * 停留时长
     */
    public long stayTime;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 点击次数
     */
    public int touchCount;
    /**
     * 前一URL
     */
    public String from;
    /**
     * 后一URL
     */
    public String to;

    /**
     * 构造方法
     *
     * @param page       URL
     * @param stayTime   停留时间
     * @param createTime 创建时间
     * @param touchCount 点击次数
     * @param from       前URL
     * @param to         后URL
     */
    public BeanWebStatistic(String page, long stayTime, String createTime, int touchCount, String from, String to) {
        // The constructor copies its arguments as given, so a negative stay time or touch count is
        // stored unchanged.
        this.page = page;
        this.stayTime = stayTime;
        this.createTime = createTime;
        this.touchCount = touchCount;
        this.from = from;
        this.to = to;
    }

    /**
     * Leaves the Strings null and stayTime and touchCount at 0.
     */
    public BeanWebStatistic() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFrom() {
        return from;
    }

    public String getPage() {
        return page;
    }

    public long getStayTime() {
        return stayTime;
    }

    public String getTo() {
        return to;
    }

    public int getTouchCount() {
        return touchCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTouchCount(int touchCount) {
        this.touchCount = touchCount;
    }
}
