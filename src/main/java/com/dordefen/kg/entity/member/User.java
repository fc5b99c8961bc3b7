package com.dordefen.kg.entity.member;

import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.network.entity.UserInfo;
import com.dordefen.kg.ui.account.LoginParameter;

import java.util.ArrayList;
import java.util.List;

/** A signed-in member: the session token, the account as last fetched and the sign-in input. */
public class User extends Member {
    public String token;
    public UserInfo userInfo;
    public String passwordSH1;
    public LoginParameter loginParameter;

    public User(String token) {
        this.token = token;
    }

    @Override
    public boolean isLogin() {
        return token != null && !token.isEmpty();
    }

    /** Push topics of this member: everyone's, the member's own and one per meter kind owned. */
    public List<String> getSubscribeTopics() {
        List<String> topics = new ArrayList<>();
        topics.add("all");
        if (userInfo == null) {
            return topics;
        }
        topics.add("member_" + userInfo.phone);
        for (Scooter scooter : userInfo.scootersEM) {
            String topic = "meter_" + scooter.meterType;
            if (!topics.contains(topic)) {
                topics.add(topic);
            }
        }
        return topics;
    }
}
