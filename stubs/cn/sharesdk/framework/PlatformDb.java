// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform. The stand-in never signs
// anyone in, so the user id stays null.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
