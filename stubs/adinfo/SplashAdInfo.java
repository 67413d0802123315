// Stand-in for an outside ad SDK's splash ad data (renamed): its price; the win/loss notices go nowhere.
package adinfo;

public class SplashAdInfo {
    public double price;

    public double getPrice() {
        return price;
    }

    public void notifyWin() {
    }

    public void notifyLoss(int reason, String detail) {
    }
}
