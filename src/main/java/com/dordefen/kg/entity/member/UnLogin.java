package com.dordefen.kg.entity.member;

/** Nobody is signed in. */
public class UnLogin extends Member {
    @Override
    public boolean isLogin() {
        return false;
    }
}
