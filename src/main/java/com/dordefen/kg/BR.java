package com.dordefen.kg;

/** Ids of the bindable properties and layout variables, in the data-binding compiler's alphabetical order. */
public class BR {
    public static final int _all = 0;
    public static final int hasWarn = 1;
    public static final int status = 2;
    public static final int title = 3;
    public static final int units = 4;
    public static final int value = 5;
    public static final int viewModel = 6;
}
