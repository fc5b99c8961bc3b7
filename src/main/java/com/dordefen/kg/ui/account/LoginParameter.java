package com.dordefen.kg.ui.account;

import java.io.Serializable;

/** What the sign-in pages collect and hand to the SSO calls. */
public class LoginParameter implements Serializable {
    public String phone;
    public String authCode;
    public String newPassword;
    public String oldPassword;
    public boolean hasPasswordSet;
}
