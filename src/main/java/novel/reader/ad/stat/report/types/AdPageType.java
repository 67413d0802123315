package novel.reader.ad.stat.report.types;

/**
 * Ad report type taken by NovelStatUtils.onNovelCallback.
 */
public enum AdPageType {
}
