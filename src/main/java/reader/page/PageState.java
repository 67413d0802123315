package reader.page;

/**
 * What a page of the reader list shows: chapter text (or why it cannot), an ad, a loading row or
 * one of the extra pages around the chapters.
 */
public enum PageState {
    Ready,
    Empty,
    Preparing,
    Failed_Data,
    Failed_Pay,
    Failed_Login,
    UNSHELVE,
    CHAPTER_TITLE_HAS_FILTER,
    AD,
    OPERATE_BANNER,
    BOOKS_RECOMMEND,
    CHAPTER_END_COMMENT,
    BOOK_TAIL_THANKS,
    LOADING_TOP,
    LOADING_BOTTOM,
    LOADING_TOP_ERROR,
    LOADING_BOTTOM_ERROR
}
