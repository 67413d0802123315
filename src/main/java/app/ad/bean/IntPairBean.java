package app.ad.bean;

import model.DataBean;

/**
 * 整数二元组。
 */
public class IntPairBean implements DataBean {
    /** 按顺序，第一个整数元素。 */
    public int first;
    /** 按顺序，第二个整数元素。 */
    public int second;
}
