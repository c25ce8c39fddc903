/*
 * Reads the service root addresses from JVM system properties each time a getter runs, so nothing
 * is cached and a later change applies at once; callers share one instance.
 */
package cn.com.cyroza.meixin.app;

/**
 * 接口域名配置：域名取自设置 meixin.api.base（系统属性，启动命令与测试把它指向本机的接口服务）
 */
public final class MConfig {

    /** 接口服务根地址的设置名 */
    public static final String API_BASE_PROPERTY = "meixin.api.base";

    private static final MConfig INSTANCE = new MConfig();

    private MConfig() {
    }

    public static MConfig instance() {
        return INSTANCE;
    }

    /** 接口服务根地址，以 "/" 结尾 */
    public String getHost() {
        return System.getProperty(API_BASE_PROPERTY);
    }

    /** 微信登录接口根地址的设置名 */
    public static final String WX_API_BASE_PROPERTY = "meixin.wx.api.base";

    /** 微信登录接口根地址，取自设置 meixin.wx.api.base */
    public String getWxHost() {
        return System.getProperty(WX_API_BASE_PROPERTY);
    }

    /** 业务接口（api）的域名 */
    public String getBSHost() {
        // Appends with no separator, so the base must end in "/": a base of h/ gives h/api/.
        return getHost() + "api/";
    }
}
