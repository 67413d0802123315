package app.ad.bean;

import model.DataBean;

/**
 * 范围类。
 */
public class IntRangeBean implements DataBean {
    /** 开始值。 */
    public int first;
    /** 结束值。 */
    public int second;
}
