package com.dordefen.kg.network.entity;

/** The service's answer to a key exchange: the key block for the scooter and the new key, both Base64. */
public class EzKeyExchange {
    public String EncryptedKeyData;
    public String TmpKey;
}
