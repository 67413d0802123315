/*
 * Holds one shared Container, created when Holder is first loaded.
 */
package app.ad.action;

public class Container {


    public abstract static class Holder {
        public static final Container instance = new Container();
    }

}
