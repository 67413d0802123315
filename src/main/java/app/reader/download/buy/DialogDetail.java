package app.reader.download.buy;

/** The price breakdown a buy dialog shows: a title, its rows, the sum and the "save all" note. */
public class DialogDetail {
    public String title;
    /** One row a line: desc, val, doc1, doc2, tag font colour, tag text, tag image, night colour, night image. */
    public String[][] rows;
    /**
     * The sum and save-all lines reuse the chapter model's types.
     */
    public NovelBonusModel.SumUp sumUp;
    public NovelBonusModel.SaveAll saveAll;
}
