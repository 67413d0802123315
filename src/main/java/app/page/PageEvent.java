package app.page;

/**
 * A lifecycle event of a page shown in the in-app browser, handed to the browser hook.
 */
public class PageEvent {
}
