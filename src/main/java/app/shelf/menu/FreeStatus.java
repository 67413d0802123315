/*
 * Values parsed by FreeTimeRequest from the server's novel object: book-free, seven-day, guest,
 * membership, no-ad and VIP data. FreeStatusCallback multiplies guestEndTime by 1000 in place.
 */
package app.shelf.menu;

import ad.model.AdConfig;

public class FreeStatus {
    public String freeEndTime;
    public String giftRewardSchema;
    public boolean in7DaysFree;
    public boolean isFreeForNow;
    public boolean isGot;
    public long guestEndTime;
    public String guestTitle;
    public String guestImgUrl;
    public String guestSubTitle;
    public String guestDesc;
    public String guestButtonDoc;
    public MembershipInfo membership;
    public AdConfig noAdAuth;
    public VipInfo vip;
    public String sevenDaysToast;
    public long sevenDaysEndTime;
    public String sevenDaysTxtPrefix;
}
