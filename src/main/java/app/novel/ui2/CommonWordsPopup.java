package app.novel.ui2;

/**
 * The browser host that web pages talk to through the browser bridge; its one implementation is
 * novelhost.BrowserHostImpl.
 */
public interface CommonWordsPopup {
}
