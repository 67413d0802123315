/*
 * Mutable holder for one error report: the package, the message and six version and device
 * strings, all kept as public Strings. Callers can fill it through the full constructor, or create
 * it empty and use the setters. They can also write the fields directly, because the fields are
 * public. The getters and setters only read and write the fields and check nothing, so null or
 * empty values pass through as given.
 */
package cn.landezo.wapsdk.bean;

/**
 * 错误Bean
 */
public class BeanError {
    /**
     * 包名
     */
    public String pkgName;
    /**
     * 错误信息
     */
    public String errMsg;
    /**
     * SDK版本号
     */
    public String sdkVersion;
    /**
     * 应用版本号
     */
    public String appVersion;
    /**
     * 系统版本号
     */
    public String osVersion;
    /**
     * 厂商信息
     */
    public String vendor;
    /**
     * 机型信息
     */
    public String model;

    /**
     * All seven parameters are Strings, so arguments passed in the wrong order still compile and
     * end up in the wrong fields. Keep to the declared order: package, message, SDK, app, OS,
     * vendor, model.
     */
    public BeanError(String pkgName, String errMsg, String sdkVersion, String appVersion, String osVersion, String vendor, String model) {
        this.pkgName = pkgName;
        this.errMsg = errMsg;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
        this.vendor = vendor;
        this.model = model;
    }

    /**
     * Leaves every field null until the setters or direct field writes fill it.
     */
    public BeanError() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
