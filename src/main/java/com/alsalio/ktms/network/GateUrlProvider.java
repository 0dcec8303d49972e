package com.alsalio.ktms.network;

public class GateUrlProvider {

    /**
     * 环境
     */
    private static final int PRO = 1;      /* 生产 */
    private static final int DEV = 0;      /* 开发 */
    private static final int TEST = 2;      /* 测试 */

    public static String getSingleGateUrl() {
        return buildGateUrl(true);
    }

    public static String getMergeGateUrl() {
        return buildGateUrl(false);
    }

    /**
     * The system property ktms.gate.url (e.g. "http://127.0.0.1:8080") overrides the base address;
     * without it the host comes from the constant in the switch, so only the PRO branch runs.
     * isSingle only picks the single or merge path.
     */
    private static String buildGateUrl(boolean isSingle) {
        String url = isSingle ? "/odin/servlet/gate/single" : "/odin/servlet/gate/merge";
        String base = System.getProperty("ktms.gate.url");
        if (base != null) {
            return base + url;
        }
        // Stays empty only if the switch matches no case.
        String gateUrl = "";
        switch (PRO) {
            case DEV:
                gateUrl = "http://192.168.6.81:8080" + url;
                break;
            case TEST:
                gateUrl = "http://192.168.6.144:18080" + url;
                break;
            case PRO:
                gateUrl = "https://gate.logistics.example" + url;
                break;
        }
        return gateUrl;
    }
}
