/*
 * Holds one shared PayRequestHandler, built with a null config.
 */
package pay.handler;

/**
 * 该类内容：对default的保存类
 */
public abstract class DefaultHandlerHolder {
    public static final PayRequestHandler DEFAULT = new PayRequestHandler(null);
}
