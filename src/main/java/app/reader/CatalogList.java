package app.reader;

import java.util.List;

/** The chapter titles the lite reader's catalog shows, in the order of its rows. */
public class CatalogList {
    /**
     * Entry i is the title of row i; null until assigned.
     */
    public List<String> titles;
}
