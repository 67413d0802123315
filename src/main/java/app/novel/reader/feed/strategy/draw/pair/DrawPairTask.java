package app.novel.reader.feed.strategy.draw.pair;

/**
 * How a synced shelf section lays its books out; a section holds one, none until assigned.
 */
public class DrawPairTask {
}
