package com.dordefen.kg.network.entity;

/**
 * The answer to a code request or check: Syscode 200 when the code given was right, AuthSuccess
 * when the request went through (code sent or accepted), PasswordSet when the member already has a
 * password.
 */
public class AuthCodeResponse extends BaseResponse {
    public boolean AuthSuccess;
    public boolean PasswordSet;

    public boolean isAuthSuccess() {
        return AuthSuccess;
    }
}
