/*
 * Holds the gateway endpoint URL in a public static field that any code may reassign.
 */
package app.alipay;

public final class GatewayConfig {
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";
}
