/*
 * Holds the settings core taken from a browser web view, unchanged.
 */
package browser.sailor.webview;

import browser.core.NovelBrowserCore;

public class NovelBrowserSettings {

    public NovelBrowserCore settings;

    public NovelBrowserSettings(NovelBrowserCore settings) {
        this.settings = settings;
    }

}
