package com.dordefen.kg.network.entity;

import java.util.ArrayList;
import java.util.List;

/** The member's account: also the body sent to update it. password is the SHA-1 hex of the password. */
public class UserInfo {
    public String name = "";
    public String phone = "";
    public String password = "";
    public String urgentName = "";
    public String urgentPhone = "";
    public List<Scooter> scootersEM = new ArrayList<>();
}
