/*
 * Supplies a fixed host app name string to any code that asks for it.
 */
package app.runtime;

public class AppNameProvider {

    public String getAppName() {
        return "baiduboxapp";
    }
}
