package com.dordefen.kg.entity.member;

/**
 * Who uses the app: a signed-in User or UnLogin. Stored as JSON; classType names the concrete
 * class so that ConvertableDeserializer can read it back as a Member.
 */
public abstract class Member {
    protected String classType = getClass().getName();

    public abstract boolean isLogin();
}
