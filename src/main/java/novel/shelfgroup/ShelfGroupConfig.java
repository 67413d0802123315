package novel.shelfgroup;

public abstract class ShelfGroupConfig {

    /**
     * One shared ShelfSettings; its constructor ignores the null argument.
     */
    public static final ShelfSettings settings =new ShelfSettings(null);

}
