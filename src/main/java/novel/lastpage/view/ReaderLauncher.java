package novel.lastpage.view;

/**
 * Data of a block of the last page; parsed tells whether it was read from its JSON.
 */
public class ReaderLauncher {
    /**
     * False by default, so data counts as unparsed until this is set.
     */
    public boolean parsed;
}
