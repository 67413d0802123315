package app.ad.bean;

import model.DataBean;

/**
 * 单整数元素数据。
 */
public class IntValueBean implements DataBean {
    /** 元素值。 */
    public int value;
}
