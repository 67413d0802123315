package novel.lastpage.view;

/**
 * The data of a last-page block; parsed tells whether it was read in whole.
 */
public class ReaderLauncher {
    public boolean parsed;
}
