package ad.model;

import java.util.List;

import app.novel.reader.feed.strategy.draw.pair.DrawPairTask;

/**
 * Plain holder; every list and the strategy stay null until assigned.
 */
public class FeedSection {

    public String sectionTitle;
    public List books;

    public List topBooks;

    public List recommendedBooks;
    public DrawPairTask strategy;


}
