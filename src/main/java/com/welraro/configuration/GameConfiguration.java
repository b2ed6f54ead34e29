/*
 * Holds the endpoint URLs the SDK calls for login, payment, tracking and event reporting, all
 * built from one of three server base URLs. setServer picks the base by number and rebuilds every
 * URL from it, so the URL fields stay empty until it runs, except the reporting URL, which starts
 * preset. baseUrl is static, so choosing a server on one instance changes what getBaseUrl returns
 * for every instance.
 */
package com.welraro.configuration;

public class GameConfiguration {
    //渠道号
    public static final String INCHANNELID = "1263001001";
    //正式服登录地址
    public String FORMAL_URL2;
    //登陆
    public String FORMAL_URL;
    //支付

    public String PAY_URL;
    //埋点
    public String TRACK_URL;
    //上报
    public String GlobalEventReporting_URL;
    public static String baseUrl = "";

    public void setServer(Integer server) {
        // A value other than 1, 2 or 3 keeps the previous baseUrl. While it is still "",
        // substring(10) below throws. A null argument throws on unboxing.
        switch (server){
            case 1:
                baseUrl = "https://l3-prod-fra-interface-sample.example/";
                break;
            case 2:
                baseUrl = "https://l3-prod-sv-interface-sample.example/";
                break;
            case 3:
                baseUrl = "https://l3-prod-all-interface-sample.example/";
                break;
        }

        FORMAL_URL2 = "https://l1"+baseUrl.substring(10)+"interface/user/getToken";
        FORMAL_URL  = baseUrl+"interface/user/getToken";
        PAY_URL = baseUrl+"interface/pay/global/charge";
        TRACK_URL = baseUrl+"interface/track/trackRealization";
        GlobalEventReporting_URL = baseUrl+"interface/pay/global/reporting";
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public GameConfiguration() {
        FORMAL_URL2 = "";
        FORMAL_URL   = "";
        PAY_URL = "";
        TRACK_URL = "";
        // Until setServer runs, event reporting already targets the server 2 host, while login,
        // pay and track URLs are empty strings.
        GlobalEventReporting_URL = "https://l3-prod-sv-interface-sample.example/interface/pay/global/reporting";
    }


}
