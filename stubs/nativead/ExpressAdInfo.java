// Stands in for an outside ad SDK's native ad data (renamed): the loaded ad's texts, image and
// price, and the win/loss, exposure and click reports that the SDK would send.
package nativead;

import android.view.View;

public class ExpressAdInfo {
    public String title;
    public String description;
    public String imageUrl;
    public double price;
    /** 0 until a notice is sent, then 1 won or the loss reason code. */
    public int noticeCode;
    public boolean exposed;
    public int clicks;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getPrice() {
        return price;
    }

    public void sendWinNotice() {
        noticeCode = 1;
    }

    public void sendLossNotice(int reason, String detail) {
        noticeCode = reason;
    }

    public void onExposure(View view) {
        exposed = true;
    }

    public void onClick(View view) {
        clicks++;
    }

    public void handleClick() {
    }
}
