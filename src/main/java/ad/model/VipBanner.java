/*
 * Reads a VIP banner's text, button label, status, command and remaining time from a JSON object.
 * A null object leaves the fields at their defaults, missing keys give empty strings or zero, and
 * any exception while reading is logged instead of thrown.
 */
package ad.model;

import app.novel.ui2.Logger;

import org.json.JSONObject;

public class VipBanner {
    public String bannerText;
    public String bannerBtn;
    public int status;
    public String cmd;
    public long remainTime;

    public VipBanner(final JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.bannerText = jsonObject.optString("banner_text");
                this.bannerBtn = jsonObject.optString("banner_btn");
                this.status = jsonObject.optInt("status");
                this.cmd = jsonObject.optString("cmd");
                jsonObject.optLong("vip_end_time");
                this.remainTime = jsonObject.optLong("remainTime");
            }
            catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }


}
