/*
 * Parses the welfare object of a JSON response into up to three optional parts (action, free book
 * and user sign-in data) plus a shelf-square flag. parse builds each part only when its key holds
 * a JSON object, so any part may be null. getCommand and equals both read these parts.
 */
package ad.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class WelfareData {
    /**
     * 福利
     */
    public WelfareActData actData;

    /**
     * 免费图书
     */
    public WelfareBookData bookData;

    /**
     * 福利用户信息
     */
    public WelfareUserData userRelatedData;

    /**
     * 点击书架广场免费看命令
     */
    public int hasShelfSquare;




    /**
     * Returns null for null input, when the welfare key is absent, or when any exception occurs.
     * For instance, if welfare is not an object, getJSONObject throws and null is returned.
     */
    public static WelfareData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            if (!json.has("welfare")) {
                return null;
            }
            JSONObject welfareJson = json.getJSONObject("welfare");
            if (welfareJson == null) {
                return null;
            }
            WelfareData welfareData = new WelfareData();
            // If the actData key is missing, JSON null or not an object, actData stays null.
            // Missing strings inside it become empty strings through optString.
            if (welfareJson.has("actData") && !welfareJson.isNull("actData")) {
                JSONObject actDataJson = welfareJson.optJSONObject("actData");
                if (actDataJson != null) {
                    WelfareActData actData = new WelfareActData();
                    actData.userText = actDataJson.optString("user_text");
                    actData.userCommand = actDataJson.optString("user_command");
                    actData.userType = actDataJson.optString("user_type");
                    actData.pic = actDataJson.optString("pic");
                    welfareData.actData = actData;
                }
            }

            // The same rule applies to bookData: the part exists only when bookData is a JSON
            // object.
            if (welfareJson.has("bookData") && !welfareJson.isNull("bookData")) {
                JSONObject bookDataJson = welfareJson.optJSONObject("bookData");
                if (bookDataJson != null) {
                    WelfareBookData bookData = new WelfareBookData();
                    bookData.userText = bookDataJson.optString("user_text");
                    bookData.userCommand = bookDataJson.optString("user_command");
                    bookData.userType = bookDataJson.optString("user_type");
                    bookData.title = bookDataJson.optString("title");
                    bookData.bookId = bookDataJson.optString("book_id");
                    bookData.coverImage = bookDataJson.optString("coverImage");
                    welfareData.bookData = bookData;
                }
            }

            if (welfareJson.has("userRelatedData") && !welfareJson.isNull("userRelatedData")) {
                JSONObject userDataJson = welfareJson.optJSONObject("userRelatedData");
                if (userDataJson != null) {
                    WelfareUserData userData = new WelfareUserData();
                    String isSign=userDataJson.optString("is_sign");
                    // Any non-empty is_sign other than 0, ignoring case, counts as signed. So 1
                    // gives true, while 0, an empty string or a missing key give false.
                    userData.isSign=!TextUtils.isEmpty(isSign) &&!isSign.equalsIgnoreCase("0");
                    userData.firstInfoTime = userDataJson.optString("firstInfoTime");
                    userData.firstInfoSuffix = userDataJson.optString("firstInfoSuffix");
                    userData.secondInfo = userDataJson.optString("secondInfo");
                    userData.buttonText = userDataJson.optString("button_text");
                    userData.welfareType = userDataJson.optString("welfareType");
                    userData.welfareCommand = userDataJson.optString("welfare_command");
                    welfareData.userRelatedData = userData;
                }
            }

            // Defaults to 0 when hasShelfSquare is missing or not a number.
            welfareData.hasShelfSquare = welfareJson.optInt("hasShelfSquare");
            return welfareData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty string, not null, when no action part was parsed.
     */
    public String getCommand() {
        return actData != null ? actData.userCommand : "";
    }

    /**
     * Compares the flag and the three parts, delegating to each part's equals; a null part matches
     * only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || WelfareData.class != o.getClass()) {
            return false;
        }
        WelfareData data = (WelfareData) o;
        return hasShelfSquare == data.hasShelfSquare
                && Objects.equals(actData, data.actData)
                && Objects.equals(bookData, data.bookData)
                && Objects.equals(userRelatedData, data.userRelatedData);
    }
}
