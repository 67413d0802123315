package app.ad.bean;

import model.DataBean;

/**
 * 整数三元组。
 */
public class IntTripleBean implements DataBean {
    /** 第一个元素。 */
    public int first;
    /** 第二个元素。 */
    public int second;
    /** 第三个元素。 */
    public int third;
}
