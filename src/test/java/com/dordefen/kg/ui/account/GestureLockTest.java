/*
 * Drives the gesture-lock screens with synthetic touch events and compares what they store with
 * the SHA-1 string PatternUtils derives from the same cells. draw() turns cell numbers into the
 * centre points of a 3 by 3 grid and returns the expected hash, and lockWith() stores a hash
 * directly so a test can start with a lock in place. openLocked() signs in, turns the lock on in
 * the personal settings and launches MainActivity, keeping the request so the lock screen's result
 * can be handed back.
 */
package com.dordefen.kg.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dordefen.kg.R;
import com.dordefen.kg.entity.setting.PersonalSetting;
import com.dordefen.kg.ui.AppTestBase;
import com.dordefen.kg.ui.MainActivity;
import com.dordefen.kg.ui.account.lock.GestureLockActivity;
import com.dordefen.kg.ui.account.lock.GestureLockIntroductionActivity;
import com.dordefen.kg.ui.account.lock.GestureLockSettingActivity;
import com.dordefen.kg.ui.account.lock.PasswordCheckActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/** Gesture-lock setup, change and unlock, and the password re-check (J11–J14). */
public class GestureLockTest extends AppTestBase {
    /** Two patterns through neighbouring cells (0..8, row by row). */
    private static final int[] L_SHAPE = {0, 3, 6, 7, 8};
    /**
     * Z_SHAPE shares only its first cell with L_SHAPE, so drawing either one where the other is
     * stored is a wrong pattern.
     */
    private static final int[] Z_SHAPE = {0, 1, 2, 4, 6};

    /** Draws the pattern with a finger on the activity's pattern view; returns its stored form. */
    private static String draw(Activity activity, int... cells) {
        // The unlock screen and the setup screens give their pattern view different ids.
        PatternView view = activity.findViewById(activity instanceof GestureLockActivity ? R.id.patternView : R.id.pattern_view);
        // Each cell is a third of the padded width and height, and cell c sits at row c / 3,
        // column c % 3. With a 300-pixel square view and no padding, cell 7 is touched at (150,
        // 250).
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        List<PatternView.Cell> pattern = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            pattern.add(PatternView.Cell.of(cells[i] / 3, cells[i] % 3));
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * w;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * h;
            // All events share the down time. Each move comes 10 ms after the previous one, and
            // the lift comes 5 ms after the last, at the same point, which ends the pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
        // The hash is built from the cell list rather than read from the view, so it equals the
        // stored value only if the view took in every cell.
        return PatternUtils.patternToSha1String(pattern);
    }

    private static String mainText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_view_main)).getText().toString();
    }

    private void lockWith(int[] cells) {
        List<PatternView.Cell> pattern = new ArrayList<>();
        for (int cell : cells) pattern.add(PatternView.Cell.of(cell / 3, cell % 3));
        // Stores the hash exactly as draw() computes it, without going through any screen.
        SSOUtils.saveGestureLockPassword(app, PatternUtils.patternToSha1String(pattern));
    }

    @Test // J11
    public void setupDrawsThePatternTwiceAndStoresItsHash() throws Exception {
        GestureLockIntroductionActivity intro = Robolectric.buildActivity(GestureLockIntroductionActivity.class).setup().get();
        click(intro.findViewById(R.id.text_view_confirm));
        Intent request = started(intro, GestureLockSettingActivity.class);
        GestureLockSettingActivity setting = follow(intro, GestureLockSettingActivity.class);
        assertEquals(intro.getString(R.string.lock_setup_main), mainText(setting));
        String hash = draw(setting, L_SHAPE);
        // The first drawing only changes the prompt. The same pattern drawn and confirmed a second
        // time finishes the screen and stores its hash.
        click(setting.findViewById(R.id.text_view_confirm));
        assertEquals(intro.getString(R.string.lock_setup_again_main), mainText(setting));
        draw(setting, L_SHAPE);
        click(setting.findViewById(R.id.text_view_confirm));
        assertTrue(setting.isFinishing());
        assertEquals(hash, SSOUtils.getGestureLockPassword(app));
        // Given the setup's result, the introduction finishes with RESULT_OK itself.
        returnResult(intro, request, setting);
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // Seen once, the introduction goes straight on to the setup.
        GestureLockIntroductionActivity again = Robolectric.buildActivity(GestureLockIntroductionActivity.class).setup().get();
        // started() fails unless the setup screen was started for a result as soon as the
        // introduction was created.
        started(again, GestureLockSettingActivity.class);
    }

    @Test // J12
    public void changeVerifiesTheOldPatternThenStoresTheNewOne() throws Exception {
        lockWith(L_SHAPE);
        // TYPE_OLD makes the screen ask for the current pattern before taking a new one.
        Intent intent = new Intent(app, GestureLockSettingActivity.class).putExtra("data", GestureLockSettingActivity.Type.TYPE_OLD);
        GestureLockSettingActivity setting = Robolectric.buildActivity(GestureLockSettingActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.lock_change_main), mainText(setting));
        // A wrong old pattern keeps the change prompt, and the stored L_SHAPE moves on to the
        // setup prompt. After that, Z_SHAPE is drawn and confirmed twice, as in a first setup.
        draw(setting, Z_SHAPE);
        assertEquals(app.getString(R.string.lock_change_main), mainText(setting));
        draw(setting, L_SHAPE);
        assertEquals(app.getString(R.string.lock_setup_main), mainText(setting));
        String hash = draw(setting, Z_SHAPE);
        click(setting.findViewById(R.id.text_view_confirm));
        draw(setting, Z_SHAPE);
        click(setting.findViewById(R.id.text_view_confirm));
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertEquals(hash, SSOUtils.getGestureLockPassword(app));
    }

    /** A signed-in member with the gesture lock on opens the app: MainActivity asks for the pattern. */
    private MainActivity main;
    /**
     * The request MainActivity started for the lock screen, kept so that the lock screen's result
     * can be returned to it.
     */
    private Intent lockRequest;

    private GestureLockActivity openLocked() {
        signIn("0912345678", "abc12345");
        PersonalSetting setting = KGUtils.getPersonalSetting();
        // This flag in the personal settings is what makes MainActivity ask for the pattern on
        // launch.
        setting.setToggleGestureLockFlag(true);
        KGUtils.savePersonalSetting(setting);
        lockWith(L_SHAPE);
        phoneReady();
        main = launch();
        lockRequest = started(main, GestureLockActivity.class);
        // started() only peeks, so the request is still queued for this check; follow() then opens
        // the lock screen from the started intent.
        assertEquals(GestureLockActivity.REQUEST_CODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        return follow(main, GestureLockActivity.class);
    }

    @Test // J13
    public void mainActivityOpensOnlyWithTheRightPattern() throws Exception {
        GestureLockActivity lock = openLocked();
        // A wrong pattern keeps the lock screen open, and only the right one sets RESULT_OK;
        // returning that result leaves MainActivity running.
        draw(lock, Z_SHAPE);
        assertFalse(lock.isFinishing());
        draw(lock, L_SHAPE);
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        returnResult(main, lockRequest, lock);
        assertFalse(main.isFinishing());
    }

    @Test // J14
    public void passwordInsteadOfThePatternIsCheckedAgainstTheAccount() throws Exception {
        GestureLockActivity lock = openLocked();
        click(lock.findViewById(R.id.textView_use_password));
        Intent check = started(lock, PasswordCheckActivity.class);
        assertEquals(PasswordCheckActivity.REQUEST_CODE, shadowOf(lock).peekNextStartedActivityForResult().requestCode);
        PasswordCheckActivity password = follow(lock, PasswordCheckActivity.class);
        // A wrong account password shows the failure message and keeps the screen open. The real
        // password finishes it with RESULT_OK, and that result closes the lock screen with
        // RESULT_OK too.
        type(password, R.id.edit_text_password, "abc99999");
        click(password.findViewById(R.id.text_view_confirm));
        assertTrue(shows(password, R.string.lock_password_vailed_failed));
        assertFalse(password.isFinishing());
        type(password, R.id.edit_text_password, "abc12345");
        click(password.findViewById(R.id.text_view_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        returnResult(lock, check, password);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }
}
