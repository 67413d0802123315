package app.ad.bean;

import model.DataBean;

/**
 * 整数第一、二元素模式。
 */
public class IntPairBaseBean implements DataBean {
    /** 第一个元素。 */
    public int first;
    /** 第二个元素。 */
    public int second;
}
