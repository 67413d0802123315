// Stand-in for the sjm DSP SDK's ad item: the material, the action, the notice URLs and the touch
// coordinates that the click reports fill in.
package com.torrino.sjmdsp.adCore.model;

public class SjmDspAdItemData {
    public String title;
    public String desc;
    public String image;
    public String image_thumb;
    public boolean areaEnable;
    public String ua;
    public AdLayout adLayout;
    public AdActionData adAction;
    public String[] impress_notice_urls;
    public String[] click_notice_urls;
    public String[] sdown;
    public String[] edown;
    public String[] sist;
    public String[] eist;
    public String[] dsurlt;
    public String[] durlt;

    private String down_x;
    private String down_y;
    private String up_x;
    private String up_y;
    private String ad_down_x;
    private String ad_donw_y;
    private String ad_up_x;
    private String ad_up_y;
    private String dp_down_x;
    private String dp_down_y;
    private String dp_up_x;
    private String dp_up_y;
    private String bc_width;
    private String bc_height;
    private String bc_dp_witdh;
    private String bc_dp_height;

    public static class AdLayout {
        public String image_location;
    }

    public static class AdActionData {
        public String type;
        public String wechat_appid;
        public String wechat_mini_id;
    }

    public String getDown_x() { return down_x; }
    public void setDown_x(String v) { down_x = v; }
    public String getDown_y() { return down_y; }
    public void setDown_y(String v) { down_y = v; }
    public String getUp_x() { return up_x; }
    public void setUp_x(String v) { up_x = v; }
    public String getUp_y() { return up_y; }
    public void setUp_y(String v) { up_y = v; }
    public String getAd_down_x() { return ad_down_x; }
    public void setAd_down_x(String v) { ad_down_x = v; }
    public String getAd_donw_y() { return ad_donw_y; }
    public void setAd_donw_y(String v) { ad_donw_y = v; }
    public String getAd_up_x() { return ad_up_x; }
    public void setAd_up_x(String v) { ad_up_x = v; }
    public String getAd_up_y() { return ad_up_y; }
    public void setAd_up_y(String v) { ad_up_y = v; }
    public String getDp_down_x() { return dp_down_x; }
    public void setDp_down_x(String v) { dp_down_x = v; }
    public String getDp_down_y() { return dp_down_y; }
    public void setDp_down_y(String v) { dp_down_y = v; }
    public String getDp_up_x() { return dp_up_x; }
    public void setDp_up_x(String v) { dp_up_x = v; }
    public String getDp_up_y() { return dp_up_y; }
    public void setDp_up_y(String v) { dp_up_y = v; }
    public String getBc_width() { return bc_width; }
    public void setBc_width(String v) { bc_width = v; }
    public String getBc_height() { return bc_height; }
    public void setBc_height(String v) { bc_height = v; }
    public String getBc_dp_witdh() { return bc_dp_witdh; }
    public void setBc_dp_witdh(String v) { bc_dp_witdh = v; }
    public String getBc_dp_height() { return bc_dp_height; }
    public void setBc_dp_height(String v) { bc_dp_height = v; }
}
