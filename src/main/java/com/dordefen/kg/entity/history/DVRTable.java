package com.dordefen.kg.entity.history;

import java.util.HashSet;
import java.util.Set;

/** The DVR file names the phone knows: thumbnails fetched, clips downloaded and clips already seen. */
public class DVRTable {
    public Set<String> thumbnails = new HashSet<>();
    public Set<String> downloaded = new HashSet<>();
    public Set<String> read = new HashSet<>();
}
