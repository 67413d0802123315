package app.novel.catalog;

/**
 * Created once when NovelUtility is first loaded; it holds nothing.
 */
public class PageHandler {
}
