// Stand-in for JMessage's UserInfo: the chat profile of a user.
package cn.jpush.im.android.api.model;

public class UserInfo {
    public enum Field { nickname, signature }

    private String nickname;
    private String signature;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
