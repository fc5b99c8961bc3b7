package com.dordefen.kg.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dordefen.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.observers.TestObserver;

/** Yes/no dialogs answer with the button pressed; dispose closes them. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogUtilsTest {

    private static AlertDialog shown() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void answersWithTheButtonAndHasNoNegativeWithoutCancelText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        TestObserver<Boolean> yes = CommonDialogUtils.yesNoDialogChooseSource(activity, 0, R.string.dialog_no_scooter, android.R.string.ok, android.R.string.cancel, false).test();
        shown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        yes.assertValue(true);

        TestObserver<Boolean> no = CommonDialogUtils.yesNoDialogChooseSource(activity, "title", "message", "ok", "cancel", true).test();
        shown().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        no.assertValue(false);

        TestObserver<Boolean> expired = CommonDialogUtils.getTokenAvailableDialog(activity).test();
        AlertDialog dialog = shown();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        expired.dispose();
        assertFalse(dialog.isShowing());
        expired.assertNoValues();
    }
}
