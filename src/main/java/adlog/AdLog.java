/*
 * Holds one ad log record: ad and platform ids, timestamps, user and trade ids, price, and the
 * current event. An event is set with resetEvent or setEvent. Each call replaces eventLinks with a
 * single Event and sets eventObj to a separate Event with the same text. Subclasses fix the ad
 * type and add their own fields.
 */
package adlog;

import java.util.ArrayList;

public abstract class AdLog {

    public boolean hasPushed;
    /**
     * 广告ID
     */
    public String adId;
    /**
     * 广告类型(banner/native/full/RewardVideo)
     */
    public String adType = "SjmAd";
    /**
     * 平台渠道
     */
    public String sjmPm;

    /**
     * 平台渠道广告id
     */
    public String sjmPmId;

    /**
     * 生成广告日志时间
     */
    public long lTime;

    /**
     * 广告开始拉取（申请）的时间
     */
    public long sTime;

    /**
     * 广告开始点击的时间
     */
    public long cTime;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 交易ID
     */
    public String tradeId = "";
    public int price = 0;
    public ArrayList eventLinks;
    public Event eventObj;

    /**
     * Stamps lTime at construction. adType keeps its default "SjmAd" unless a subclass assigns
     * another value.
     */
    public AdLog(String sjm_pm, String sjm_pm_id) {
        this.sjmPm = sjm_pm;
        this.sjmPmId = sjm_pm_id;
        eventLinks = new ArrayList<Event>();
        lTime = System.currentTimeMillis();
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Uses the event name as its own message. The two Event objects are built one after the other,
     * so their times can differ by a millisecond.
     */
    public void resetEvent(String event) {
        eventLinks.clear();
        eventLinks.add(new Event(event, event));
        eventObj = new Event(event, event);
    }

    /**
     * Like resetEvent, this drops any earlier events and leaves one entry in eventLinks.
     */
    public void setEvent(String event, String message) {
        eventLinks.clear();
        eventLinks.add(new Event(event, message));
        eventObj = new Event(event, message);
    }

    @Override
    public String toString() {
        return "AdLog{" +
                "hasPushed=" + hasPushed +
                ", sjm_adID='" + adId + '\'' +
                ", ad_type='" + adType + '\'' +
                ", sjm_pm='" + sjmPm + '\'' +
                ", sjm_pm_id='" + sjmPmId + '\'' +
                ", l_time=" + lTime +
                ", s_time=" + sTime +
                ", c_time=" + cTime +
                ", user_id=" + userId +
                ", trade_id='" + tradeId + '\'' +
                ", event_links=" + eventLinks +
                ", event_obj=" + eventObj +
                '}';
    }

    /**
     * This is a non-static inner class, so each Event needs an enclosing AdLog. times is stamped
     * when the Event is constructed, not when it is reported.
     */
    public class Event {
        //事件event标识
        public String event;
        //事件message
        public String message;
        //事件产生时间
        public long times;

        public Event(String event, String message) {
            this.event = event;
            this.message = message;
            this.times = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "Event{" +
                    "event='" + event + '\'' +
                    ", message='" + message + '\'' +
                    ", times=" + times +
                    '}';
        }
    }
}
