// Stand-in for JMessage's RegisterOptionalUserInfo: profile fields given at registration.
package cn.jpush.im.android.api.options;

/**
 * Holds the nickname and signature given at registration.
 */
public class RegisterOptionalUserInfo {
    private String nickname;
    private String signature;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }
}
