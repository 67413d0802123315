/*
 * Holds the action part of welfare data, filled by WelfareData.parse, with null-tolerant equality
 * over all four fields.
 */
package ad.model;

import java.util.Objects;

/**
 * 福利动作
 */
public class WelfareActData {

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
     * 浮层图片地址
     */
    public String pic;

    /**
     * Static accessors; the passed object must not be null, or the field read throws
     * NullPointerException.
     */
    public static String getUserType(WelfareActData actData) {
        return actData.userType;
    }

    public static String getUserCommand(WelfareActData actData) {
        return actData.userCommand;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal to this one.
        if (o == null || WelfareActData.class != o.getClass()) {
            return false;
        }
        WelfareActData actData = (WelfareActData) o;
        return Objects.equals(userText, actData.userText)
                && Objects.equals(userCommand, actData.userCommand)
                && Objects.equals(userType, actData.userType)
                && Objects.equals(pic, actData.pic);
    }

}
