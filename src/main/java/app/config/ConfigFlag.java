/*
 * Builds a string flag from a status code: zero gives "1", any other status goes through
 * StringUtils.getValue, and isEnabled holds only for "1".
 */
package app.config;

import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import text.StringUtils;

public class ConfigFlag {

    public String value;

    public ConfigFlag(){
        int status = Base64Encoder.getStatus();
        value = status == 0 ? "1" : StringUtils.getValue(status,"");
    }

    public boolean isEnabled(){
        return TextUtils.equals(value,"1");
    }

}
