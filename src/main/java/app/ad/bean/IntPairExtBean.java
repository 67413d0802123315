package app.ad.bean;

/**
 * [first,second]扩展模式。
 */
public class IntPairExtBean extends IntPairBaseBean {
    /** 额外元素。 */
    public int extra;
}
