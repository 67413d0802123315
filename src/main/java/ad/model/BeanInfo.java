/*
 * Holds a purchase summary: a product list, cash-back and login flags, texts for shortage,
 * recharge and operations, and bean and coupon balances. toString renders most of these fields on
 * one line under m-prefixed labels.
 */
package ad.model;

import java.util.ArrayList;

public class BeanInfo{
    public ArrayList products;
    public int cashBack;
    public int isLogin;
    public String present;
    public String coupons;
    public String rechargeBeans;
    public String shortBeans;
    public String shortBeansText;
    public String chargeText;
    public String ext;
    public boolean guestMode;
    public String topOperationText;
    public String bottomOperationText;
    public String beanBalance;
    public String couponBalance;

    /**
     * products starts as an empty list, so callers can add to it or iterate it without a null
     * check.
     */
    public BeanInfo() {
        this.products = new ArrayList();
    }

    /**
     * Leaves out the top and bottom operation texts and both balances, and labels the output
     * BeanProduct instead of the class name.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("BeanProduct{");
        sb.append("mProducts=").append(this.products);
        sb.append(", mCashBack=").append(this.cashBack);
        sb.append(", mPresent='").append(this.present).append('\'');
        sb.append(", mCoupons='").append(this.coupons).append('\'');
        sb.append(", mRechargeBeans='").append(this.rechargeBeans).append('\'');
        sb.append(", mShortBeans='").append(this.shortBeans).append('\'');
        sb.append(", mShortBeansText='").append(this.shortBeansText).append('\'');
        sb.append(", mChargeText='").append(this.chargeText).append('\'');
        sb.append(", mExt='").append(this.ext).append('\'');
        sb.append(", mGuestMode=").append(this.guestMode);
        sb.append(", mIsLogin=").append(this.isLogin);
        sb.append('}');
        return sb.toString();
    }
}
