/*
 * Groups a section title with three book lists and an economic strategy for a feed.
 */
package ad.model;

import java.util.List;

import novel.core.reader.data.model.bean.config.BookShelfEconomicData;

public class FeedSection {

    public String sectionTitle;
    public List books;

    public List topBooks;

    public List recommendedBooks;
    public BookShelfEconomicData strategy;


}
