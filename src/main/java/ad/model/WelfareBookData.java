/*
 * Holds the free-book part of welfare data, filled by WelfareData.parse; equals compares all six
 * fields.
 */
package ad.model;

import java.util.Objects;

/**
 * 福利图书
 */
public class WelfareBookData {
    /**
     * 用户输入文本
     */
    public String userText;

    /**
     * 用户命令
     */
    public String userCommand;

    /**
     * 用户类型
     */
    public String userType;

    /**
     * 图书浮层标题
     */
    public String title;

    /**
     * 图书id
     */
    public String bookId;

    /**
     * 浮层封面图片链接
     */
    public String coverImage;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal. Fields are then
        // compared with Objects.equals, so null matches null.
        if (o == null || WelfareBookData.class != o.getClass()) {
            return false;
        }
        WelfareBookData bookData = (WelfareBookData) o;
        return Objects.equals(userText, bookData.userText)
                && Objects.equals(userCommand, bookData.userCommand)
                && Objects.equals(userType, bookData.userType)
                && Objects.equals(title, bookData.title)
                && Objects.equals(bookId, bookData.bookId)
                && Objects.equals(coverImage, bookData.coverImage);
    }
}
