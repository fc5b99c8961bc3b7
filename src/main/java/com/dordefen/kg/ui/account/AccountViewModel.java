package com.dordefen.kg.ui.account;

import com.dordefen.kg.ui.base.BaseViewModel;

/** The sign-in flow's model: its pages. */
public class AccountViewModel extends BaseViewModel {
    public enum AccountPresent {
        MAIN_PHONE, PHONE_VERITY, MAIN_PASSWORD, RESET_PASSWORD_1, RESET_PASSWORD_2, SETUP_PASSWORD
    }
}
