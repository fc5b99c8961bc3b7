package com.dordefen.kg.network.entity;

/** An EZ scooter's key-exchange request: the random bytes it sent (Base64) and its id. */
public class ExchangeBody {
    public String Random;
    public String ScooterID;

    public ExchangeBody(String randomBase64, String scooterId) {
        this.Random = randomBase64;
        this.ScooterID = scooterId;
    }
}
