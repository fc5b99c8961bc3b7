package com.dordefen.kg.ui.base.router;

import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.base.BaseFragment;
import com.dordefen.kg.util.ProgressUtil;
import com.dordefen.kg.view.hud.HUDMessage;

/** A page of a Router's flow: it reaches the router through its activity. */
public abstract class RouterFragment<P, A extends Router<AccountViewModel.AccountPresent, P>> extends BaseFragment implements ProgressUtil.Page {

    protected SSOApiClient kgssoClient = new SSOApiClient(KGClientCreator.getNormalClient());

    @SuppressWarnings("unchecked")
    protected A router() {
        return (A) getActivity();
    }

    public P getParameter() {
        return router().getParameter();
    }

    protected void open(AccountViewModel.AccountPresent page) {
        router().presentPage(page);
    }

    protected void showHUD(HUDMessage message) {
        router().showHud(message);
    }

    @Override
    public void onProgressing() {
        router().showProgress(true);
    }

    @Override
    public void onProgressComplete() {
        router().showProgress(false);
    }

    /** The page this fragment is, so that the router's chrome follows it after a back-stack pop. */
    public abstract AccountViewModel.AccountPresent getCurrentPresent();

    @Override
    public void onResume() {
        super.onResume();
        router().refreshPage(getCurrentPresent());
    }
}
