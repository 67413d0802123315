// Stand-in for an outside ad SDK's splash ad data (renamed): its price and the win/loss notices.
package adinfo;

public class SplashAdInfo {
    public double price;
    /** 0 until a notice is sent, then 1 won or the loss reason code. */
    public int noticeCode;

    public double getPrice() {
        return price;
    }

    public void notifyWin() {
        noticeCode = 1;
    }

    public void notifyLoss(int reason, String detail) {
        noticeCode = reason;
    }
}
