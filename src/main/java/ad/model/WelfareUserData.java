/*
 * Holds the user's sign-in and welfare prompt data from WelfareData.parse; equality compares the
 * sign flag and every text field.
 */
package ad.model;

/**
 * 用户福利
 */
public class WelfareUserData {

    /**
     * 用户是否签到
     */
    public boolean isSign;

    /**
     * 签到信息第一行
     */
    public String firstInfoTime;

    /**
     * 签到信息第一行时间后缀
     */
    public String firstInfoSuffix;

    /**
     * 签到信息第二行
     */
    public String secondInfo;

    /**
     * 提示文本
     */
    public String buttonText;

    /**
     * 用户福利类型
     */
    public String welfareType;

    /**
     * 福利点击提取命令
     */
    public String welfareCommand;

    /**
     * The passed object must not be null.
     */
    public static String getWelfareType(WelfareUserData userData) {
        return userData.welfareType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || WelfareUserData.class != o.getClass()) {
            return false;
        }
        // Calls equals directly on this object's strings, so each of its six string fields must be
        // non-null. parse fills them with optString, which yields an empty string for missing
        // keys.
        WelfareUserData userData = (WelfareUserData) o;
        return !(isSign != userData.isSign || !firstInfoTime.equals(userData.firstInfoTime)
                || !firstInfoSuffix.equals(userData.firstInfoSuffix)
                || !secondInfo.equals(userData.secondInfo)
                || !buttonText.equals(userData.buttonText)
                || !welfareType.equals(userData.welfareType)
                || !welfareCommand.equals(userData.welfareCommand));
    }
}
