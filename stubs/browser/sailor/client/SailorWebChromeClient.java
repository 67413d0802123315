// Stands in for the host browser kernel's chrome client, which is the platform one.
package browser.sailor.client;

import android.webkit.WebChromeClient;

public class SailorWebChromeClient extends WebChromeClient {
}
