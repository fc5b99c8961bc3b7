package com.dordefen.kg.entity.info;

/** A warning shown in the lists and banners: art, texts and whether the scooter must go back. */
public interface IWarningItem {
    int getIcon();

    int getTitle();

    int getContent();

    long getTimestamp();

    boolean isNeedReturn();
}
