package com.dordefen.kg.ui.base.router;

import androidx.fragment.app.Fragment;

import com.dordefen.kg.view.hud.HUDMessage;

/** A screen that hosts a flow of pages: it presents them, shows progress and HUD messages, and keeps the flow's parameter. */
public interface Router<E, P> {
    void presentPage(E page);

    void refreshPage(E page);

    void replaceFragment(Fragment fragment);

    void showProgress(boolean show);

    P getParameter();

    void showHud(HUDMessage message);
}
