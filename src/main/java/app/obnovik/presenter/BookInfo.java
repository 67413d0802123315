package app.obnovik.presenter;

/**
 * The page that the "datachannel" route dispatcher answers for.
 */
public class BookInfo {
    public final ContainerPresenter presenter;

    public BookInfo(ContainerPresenter presenter) {
        this.presenter = presenter;
    }
}
