/*
 * Shared by the stand-ins of the WeChat, QQ and Weibo SDKs (outside sign-in and share services that
 * can't be had here): the user they authorise as is the one that the setting (system property)
 * `standin.sns.user` names; with no such setting every sign-in is refused.
 */
package standin.sns;

public final class SnsUser {

    public static final String PROPERTY = "standin.sns.user";

    private SnsUser() {
    }

    /** The configured user name, or null when none is set. */
    public static String name() {
        String user = System.getProperty(PROPERTY);
        return user == null || user.isEmpty() ? null : user;
    }

    /** A stable numeric id for the user (Weibo uids are numbers). */
    public static long uid(String name) {
        return (name.hashCode() & 0x7fffffffL) + 1000000L;
    }

    /** A token for the user and app, different for each sign-in. */
    public static String token(String service, String name) {
        return service + "-" + Long.toHexString(uid(name)) + "-" + Long.toHexString(System.nanoTime());
    }
}
