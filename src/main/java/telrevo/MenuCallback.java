/*
 * Adapts a TextProvider to SailorConfig for menu text; getData asks the provider for its text
 * afresh on every call.
 */
package telrevo;

import app.text.TextProvider;

import sailor.SailorConfig;

public class MenuCallback extends SailorConfig {
    public final TextProvider delegate;
    public MenuCallback(TelreVo browserBrideg, TextProvider callback) {
        this.delegate = callback;
    }
    @Override
    public String getData() {
        return delegate.getText();
    }
}
