// Stand-in for the Haptik SDK's sign-up data (ai.haptik.android wrapper sdk, not served by Maven Central).
package ai.haptik.android.wrapper.sdk.model;

public class SignupData {

    private String authCode;
    private String authId;
    private String signupType;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setSignupType(String signupType) {
        this.signupType = signupType;
    }
}
