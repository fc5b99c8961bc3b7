package com.dordefen.kg.entity.iovcheck;

/** What the SSO service knows of a phone number before sign-in. */
public class IOVCheckResponse {
    public boolean PasswordSet;
    public boolean hasScooterInfo;
    public boolean IsIOV;
    public String Phone = "";
}
