package com.dordefen.kg.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import com.dordefen.kg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding layouts inflate through DataBindingUtil: the mapper picks the Impl, the tags and ids fill its fields. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void mapperBindsRootAndIdViews() {
        FragmentPasswordForgotOneBinding forgot = DataBindingUtil.inflate(inflater, R.layout.fragment_password_forgot_one, null, false);
        assertSame(forgot.getRoot(), forgot.root);
        assertEquals(R.id.edit_text_phone, forgot.editTextPhone.getId());
        assertSame(forgot, DataBindingUtil.getBinding(forgot.getRoot()));

        ViewOthersButtonBinding button = DataBindingUtil.inflate(inflater, R.layout.view_others_button, null, false);
        assertSame(button.getRoot(), button.root);
        assertEquals(R.id.text_view, button.textView.getId());

        DialogCustomDatePickerBinding picker = DataBindingUtil.inflate(inflater, R.layout.dialog_custom_date_picker, null, false);
        assertSame(picker.getRoot(), picker.parent);
        assertEquals(R.id.picker_day, picker.pickerDay.getId());
    }
}
