/*
 * Hosts the login flow, showing one fragment page at a time in fragment_container and acting as
 * the Router those pages call. presentPage hides the keyboard, sets the header and background for
 * the page through refreshPage, then swaps in a new fragment on the back stack. A single
 * loginParameter holds values across pages; it is handed out by getParameter and kept through
 * recreation via the instance-state bundle. onBackPressed applies per-page rules, and onResume
 * wires the header buttons and, when online, clears a leftover token.
 */
package com.dordefen.kg.ui.account.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityLoginBinding;
import com.dordefen.kg.ui.account.AccountViewModel;
import com.dordefen.kg.ui.account.LoginParameter;
import com.dordefen.kg.ui.account.password.PasswordForgetOneFragment;
import com.dordefen.kg.ui.account.password.PasswordForgetTwoFragment;
import com.dordefen.kg.ui.account.password.PasswordSetUpFragment;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.ui.base.router.Router;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.KGProgressDialog;
import com.dordefen.kg.view.hud.HUDMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class LoginActivity extends BaseActivity implements Router<AccountViewModel.AccountPresent, LoginParameter> {

    /**
     * Bundle key under which loginParameter is saved and restored.
     */
    private static final String EXTRA_DATA = "data";

    /**
     * CLEAR_TOP reuses an instance already in the task by clearing the activities above it; the
     * result returns under REQUEST (101).
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        activity.startActivityForResult(intent, REQUEST);
    }

    private ActivityLoginBinding binding;

    /**
     * Values collected across the pages of the flow, such as the phone number set by the phone
     * page; saved in onSaveInstanceState so it survives recreation.
     */
    private LoginParameter loginParameter = new LoginParameter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a bundle here; getSerializable gives null when nothing is
        // stored under the key, which getParameter covers by creating a new one.
        if (savedInstanceState != null) {
            loginParameter = (LoginParameter) savedInstanceState.getSerializable(EXTRA_DATA);
        }
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivityLoginBinding) viewDataBinding;
        // A recreated activity keeps its restored page, which refreshes the chrome when it resumes.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            presentPage(AccountViewModel.AccountPresent.MAIN_PHONE);
        }
    }

    @Override
    public void presentPage(AccountViewModel.AccountPresent accountPresent) {
        // Hides the keyboard on every page change so it does not stay open over the next page.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With nothing focused, a new unattached View supplies the window token, so getWindowToken
        // is never called on null.
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        // The header is set for the requested page before its fragment is swapped in.
        refreshPage(accountPresent);

        switch (accountPresent) {
            case MAIN_PHONE:
                replaceFragment(LoginMainFragment.newInstance());
                break;
            case PHONE_VERITY:
                replaceFragment(LoginVerifyFragment.newInstance());
                break;
            case MAIN_PASSWORD:
                replaceFragment(LoginPasswordFragment.newInstance());
                break;
            case RESET_PASSWORD_1:
                replaceFragment(PasswordForgetOneFragment.newInstance());
                break;
            case RESET_PASSWORD_2:
                replaceFragment(PasswordForgetTwoFragment.newInstance());
                break;
            case SETUP_PASSWORD:
                replaceFragment(PasswordSetUpFragment.newInstance());
                break;
        }
    }

    @Override
    public void refreshPage(AccountViewModel.AccountPresent accountPresent) {
        switch (accountPresent) {
            case MAIN_PASSWORD:
                closeType(CLOSE);
                setLogoVisibility(true);
                setBackgroundAlpha(true);
                break;
            case MAIN_PHONE:
                closeType(NONE);
                setLogoVisibility(true);
                setBackgroundAlpha(false);
                break;
            case PHONE_VERITY:
            case RESET_PASSWORD_1:
            case RESET_PASSWORD_2:
            case SETUP_PASSWORD:
                closeType(BACK);
                setLogoVisibility(false);
                setBackgroundAlpha(true);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_DATA, loginParameter);
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.slide_in_from_right,
                R.anim.slide_out_left,
                R.anim.slide_in_from_left,
                R.anim.slide_out_right);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showProgress(boolean b) {
        if (b) {
            String message = getString(R.string.loading);
            KGProgressDialog.showDialog(getSupportFragmentManager(), message);
        } else {
            KGProgressDialog.hideDialog(getSupportFragmentManager());
        }
    }

    public void showHud(HUDMessage message) {
        binding.hud.show(message);
    }

    @Override
    public LoginParameter getParameter() {
        if (loginParameter == null) {
            loginParameter = new LoginParameter();
        }
        return loginParameter;
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof LoginMainFragment) {
            moveTaskToBack(true);
        } else if (current instanceof LoginPasswordFragment) {
            presentPage(AccountViewModel.AccountPresent.MAIN_PHONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Click handlers are attached on each resume. The close button goes through onBackPressed,
        // so it follows the same per-page rules as the Back key.
        clicks(binding.close).subscribe(unit -> {
            onBackPressed();
        });
        clicks(binding.imageviewHomepage).subscribe(unit -> {
            openLink("https://www.brand.example/");
        });
        clicks(binding.imageviewQuestion).subscribe(unit -> {
            openLink("https://www.brand.example/QA?cid=11");
        });

        // Only when the network is up, a token left from an earlier session is cleared on an IO
        // thread. The stream is bound until DESTROY, true results pass the filter but need no
        // action, and errors are only logged.
        if (KGUtils.isNetworkAvailable(this)) {
            SSOUtils.clearLastTokenIfStillExist(kgSsoClient)
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .filter(unit -> unit)
                    .subscribe(
                            unit -> {

                            },
                            throwable -> {
                                Timber.e(throwable);
                            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the binding before super.onDestroy; since binding is null afterwards, later
        // code must not touch it.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        super.onDestroy();
    }

    private void openLink(String link) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * True gives the faint 0.2 alpha used behind form pages; false gives the 0.8 alpha of the
     * phone page.
     */
    private void setBackgroundAlpha(boolean isPassword) {
        binding.imageviewBg.setAlpha(isPassword ? 0.2f : 0.8f);
    }

    private void setLogoVisibility(boolean visibility) {
        int visibilityNum = visibility ? View.VISIBLE : View.GONE;
        // The shadow is the inverse of the logo row: it shows only when the logo and the homepage
        // and question shortcuts are hidden.
        binding.mainShadow.setVisibility(visibility ? View.GONE : View.VISIBLE);
        binding.logo.setVisibility(visibilityNum);
        binding.imageviewHomepage.setVisibility(visibilityNum);
        binding.textviewHomepageLabel.setVisibility(visibilityNum);
        binding.imageviewQuestion.setVisibility(visibilityNum);
        binding.textviewQuestionLabel.setVisibility(visibilityNum);
    }

    /**
     * NONE hides the button, CLOSE shows the close icon and BACK the left arrow; any other value
     * leaves the button as it was.
     */
    private void closeType(int type) {
        switch (type) {
            case NONE:
                binding.close.setVisibility(View.GONE);
                break;
            case CLOSE:
                binding.close.setVisibility(View.VISIBLE);
                binding.close.setImageResource(R.drawable.ic_close);
                break;
            case BACK:
                binding.close.setVisibility(View.VISIBLE);
                binding.close.setImageResource(R.drawable.ic_left);
                break;
        }
    }

    /**
     * Modes passed to closeType by refreshPage.
     */
    private static final int NONE = 0;
    private static final int CLOSE = 1;
    private static final int BACK = 2;

    /**
     * Request code start passes to startActivityForResult.
     */
    public static final int REQUEST = 101;
}
