/*
 * Multi-step screen that creates or changes the gesture pattern, driven by the Type in
 * currentType. Setup goes SETUP, where the user draws and confirms, then SETUP_AGAIN, where a
 * matching redraw and confirm save the hash through SSOUtils and return RESULT_OK. Change goes
 * TYPE_OLD, where a matching old pattern advances at once, then RESET_TYPE_TYPE_NEW_PASSWORD and
 * RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN, which save the same way. syncUI switches stage and redraws
 * texts and buttons, onPatternDetected and the confirm click act on the current stage, and back
 * steps back one stage or cancels from the first.
 */
package com.dordefen.kg.ui.account.lock;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityLockSettingBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.SSOUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class GestureLockSettingActivity extends BaseActivity implements PatternView.OnPatternListener {
    /**
     * Request code that GestureLockIntroductionActivity checks in its onActivityResult.
     */
    public static final int REQUEST = 5;


    public static void start(Activity activity, Type type) {
        Intent intent = new Intent(activity, GestureLockSettingActivity.class);
        intent.putExtra("data", type);
        activity.startActivityForResult(intent, REQUEST);
    }

    /**
     * Serializable so a stage can travel as the "data" intent extra; each constant holds string
     * resource ids for the toolbar title, main text and sub text.
     */
    public enum Type implements Serializable {
        SETUP(R.string.lock_setup_title, R.string.lock_setup_main, R.string.lock_setup_sub),
        SETUP_AGAIN(R.string.lock_setup_title, R.string.lock_setup_again_main, R.string.lock_setup_again_sub),
        TYPE_OLD(R.string.lock_change_title, R.string.lock_change_main, R.string.lock_change_sub),
        RESET_TYPE_TYPE_NEW_PASSWORD(R.string.lock_change_title, R.string.lock_setup_main, R.string.lock_setup_sub),
        RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN(R.string.lock_change_title, R.string.lock_setup_again_main, R.string.lock_setup_again_sub);

        private final int titleRes;
        private final int mainRes;
        private final int subRes;

        Type(int title, int main, int sub) {
            titleRes = title;
            mainRes = main;
            subRes = sub;
        }
    }

    private ActivityLockSettingBinding binding;
    /**
     * The first drawing, kept through the next stage so the second drawing can be compared with
     * it; the saved hash is computed from this list.
     */
    private List<PatternView.Cell> rcPattern = new ArrayList<>();
    /**
     * Set only by syncUI, first from the intent extra in initBinding.
     */
    private Type currentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setting;
    }

    @Override
    public void onBackPressed() {
        // The second stages return to their first stage, RESET_TYPE_TYPE_NEW_PASSWORD returns to
        // TYPE_OLD, and the two entry stages cancel. rcPattern keeps its old cells until the next
        // drawing in a first stage replaces them.
        switch (currentType) {
            case SETUP:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case SETUP_AGAIN:
                syncUI(Type.SETUP);
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD:
                syncUI(Type.TYPE_OLD);
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN:
                syncUI(Type.RESET_TYPE_TYPE_NEW_PASSWORD);
                break;
            case TYPE_OLD:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void initBinding(ViewDataBinding mViewDataBinding) {
        binding = (ActivityLockSettingBinding) mViewDataBinding;
        clicks(binding.toolbarKgBack).subscribe(v -> onBackPressed());
        // Clears the drawing on screen; it does not clear rcPattern or disable confirm.
        clicks(binding.textViewReset).subscribe(po -> binding.patternView.clearPattern());
        // For a forgotten old pattern this screen closes and the intro flow starts again, which
        // leads into a fresh SETUP.
        clicks(binding.textViewForget).subscribe(po -> {
            finish();
            GestureLockIntroductionActivity.start(this);
        });

        clicks(binding.textViewConfirm).subscribe(po -> {
            // Confirm is unclickable after each syncUI until onPatternDetected enables it, so
            // these branches run only after a valid drawing. TYPE_OLD does nothing because a
            // correct old pattern advances by itself.
            switch (currentType) {
                case SETUP_AGAIN:
                case RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN:
                    // Both drawings matched by hash, so saving the hash of the first one stores
                    // the pattern the user repeated.
                    SSOUtils.saveGestureLockPassword(GestureLockSettingActivity.this, PatternUtils.patternToSha1String(rcPattern));
                    setResult(RESULT_OK);
                    finish();
                    break;
                case TYPE_OLD:
                    break;
                case RESET_TYPE_TYPE_NEW_PASSWORD:
                    syncUI(Type.RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN);
                    break;
                case SETUP:
                    syncUI(Type.SETUP_AGAIN);
                    break;
            }
        });
        binding.patternView.setOnPatternListener(this);
        syncUI((Type) getIntent().getSerializableExtra("data"));
    }

    /**
     * Every stage change clears the drawn pattern and disables both buttons, so each stage needs a
     * fresh drawing. INVISIBLE in TYPE_OLD keeps the hidden buttons' space in the layout, while
     * GONE removes it.
     */
    private void syncUI(Type type) {
        currentType = type;
        binding.toolbarTitle.setText(type.titleRes);
        binding.textViewMain.setText(type.mainRes);
        binding.textViewSub.setText(type.subRes);
        binding.patternView.clearPattern();
        binding.textViewConfirm.setClickable(false);
        binding.textViewReset.setClickable(false);
        switch (type) {
            case SETUP:
            case SETUP_AGAIN:
                binding.textViewReset.setVisibility(View.GONE);
                binding.textViewForget.setVisibility(View.GONE);
                binding.textViewConfirm.setVisibility(View.VISIBLE);
                if (type == Type.SETUP_AGAIN) {
                    binding.textViewConfirm.setText(R.string.setup_finish);
                } else {
                    binding.textViewConfirm.setText(R.string.confirm);
                }
                break;
            case TYPE_OLD:
                binding.textViewReset.setVisibility(View.INVISIBLE);
                binding.textViewConfirm.setVisibility(View.INVISIBLE);
                binding.textViewForget.setVisibility(View.VISIBLE);
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD:
                binding.textViewConfirm.setVisibility(View.VISIBLE);
                binding.textViewReset.setVisibility(View.VISIBLE);
                binding.textViewForget.setVisibility(View.GONE);
                binding.textViewConfirm.setText(R.string.confirm);
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN:
                binding.textViewConfirm.setVisibility(View.VISIBLE);
                binding.textViewReset.setVisibility(View.GONE);
                binding.textViewForget.setVisibility(View.GONE);
                binding.textViewConfirm.setText(R.string.setup_finish);
                break;
        }
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        // In the first stages any drawing is accepted and copied into rcPattern, replacing the
        // last one; in the second stages the new drawing is compared with rcPattern by hash.
        switch (currentType) {
            case SETUP:
                binding.textViewConfirm.setClickable(true);
                rcPattern.clear();
                rcPattern.addAll(pattern);
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD:
                binding.textViewConfirm.setClickable(true);
                binding.textViewReset.setClickable(true);
                rcPattern.clear();
                rcPattern.addAll(pattern);
                break;
            case TYPE_OLD:
                String gesturePassword = SSOUtils.getGestureLockPassword(GestureLockSettingActivity.this);
                // A correct old pattern goes straight to the new-pattern stage without a confirm
                // click; a wrong one only shows the Wrong display.
                if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), gesturePassword)) {
                    syncUI(Type.RESET_TYPE_TYPE_NEW_PASSWORD);
                } else {
                    binding.patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                }
                break;
            case SETUP_AGAIN:
                // For example, drawing A in SETUP, confirming, then drawing A again shows Correct
                // and enables confirm; drawing B shows Wrong and leaves confirm as it was.
                if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), PatternUtils.patternToSha1String(rcPattern))) {
                    binding.patternView.setDisplayMode(PatternView.DisplayMode.Correct);
                    binding.textViewConfirm.setClickable(true);
                } else {
                    binding.patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                }
                break;
            case RESET_TYPE_TYPE_NEW_PASSWORD_AGAIN:
                if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), PatternUtils.patternToSha1String(rcPattern))) {
                    binding.textViewConfirm.setClickable(true);
                } else {
                    // A mismatch after an earlier match turns confirm off again, so only a
                    // matching last drawing can be saved.
                    binding.textViewConfirm.setClickable(false);
                    binding.patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                }
                break;
        }

    }


}
