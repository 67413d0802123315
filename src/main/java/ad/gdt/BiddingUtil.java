/*
 * Holds the GDT bidding result codes and one static bidResult shared by every ad class, and turns
 * that value into a win or loss notification on any IBidding object. Callers set the code with
 * setBidResult immediately before sendBiddingResult, since the send reads the shared value.
 */
package ad.gdt;

import android.util.Log;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;

/**
 * <p>Description  : 广点通 竞价工具类.</p>
 */
public abstract class BiddingUtil {

    // 竞价结果码，竞败时作为 lossReason 上报
    public static final int WIN_BID_LOW_PRICE = 1;
    public static final int WIN_BID_PLAY = 2;
    public static final int WIN_BID_OTHER = 101;
    public static final int WIN_BID_WIN = 0; //竞胜成功
    public static final int WIN_BID_FAIL = 10001;
    // 当前竞价结果
    public static int bidResult = -1;

    public static void setBidResult(int result){
        bidResult = result;
    }

    /**
     * 发送竞价结果通知
     */
    public static void sendBiddingResult(IBidding object, int bidPrice) {
        // WIN_BID_WIN sends a win notice, and the four loss codes send a loss notice with the code
        // as lossReason. Any other value, including the initial -1, sends nothing.
        if(bidResult == WIN_BID_WIN){
            HashMap<String, Object> m = new HashMap<>();
            // 出价
            m.put("expectCostPrice", bidPrice);
            // 比价胜出价
            m.put("highestLossPrice", (int) (bidPrice * 0.9));
            Log.d("test", "sendWinNotification");
            object.sendWinNotification(m);
        }else if(bidResult == WIN_BID_LOW_PRICE ||
                bidResult == WIN_BID_PLAY ||
                bidResult == WIN_BID_OTHER ||
                bidResult == WIN_BID_FAIL ) {
            HashMap<String, Object> m = new HashMap<>();
            m.put("winPrice", bidPrice);
            // 竞败原因
            m.put("lossReason", bidResult);
            // 竞胜方 ADN ID
            m.put("adnId", "2");
            object.sendLossNotification(m);
            Log.d("test", "sendLossNotification");
        }
    }
}
