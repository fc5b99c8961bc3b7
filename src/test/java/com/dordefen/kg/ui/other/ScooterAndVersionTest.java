package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ui.WebActivity;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.ui.other.update.MeterOTAActivity;
import com.dordefen.kg.ui.other.update.VersionActivity;

import org.junit.Test;

/** The scooter detail and the version list (J94, J96). */
public class ScooterAndVersionTest extends OthersTestBase {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test // J94
    public void scooterDetailShowsTheChosenScooterItsContractAndAnotherPicked() throws Exception {
        signInWith(0);
        ScooterDetailActivity detail = open(ButtonContent.BUTTON_SCOOTER, ScooterDetailActivity.class);
        assertEquals("RFKG00000000001", text(detail.findViewById(R.id.text_view_vin)));
        assertEquals("iE125", text(detail.findViewById(R.id.text_view_type)));
        waitUntil("the contract's plan", () -> text(detail.findViewById(R.id.text_view_contract)).equals("Plus 399"));
        click(detail.findViewById(R.id.button_contract_detail));
        assertEquals(ContractActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail.findViewById(R.id.text_view_choose_scooter));
        RecyclerView list = detail.findViewById(R.id.scooter_slideup_view).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("RFEZ00000000001", text(detail.findViewById(R.id.text_view_vin)));
        assertEquals(View.GONE, detail.findViewById(R.id.button_contract_detail).getVisibility());
    }

    @Test // J96
    public void versionListOfAnEz2ShowsTheServersVersionsOffersTheDcuUpdateAndTheInfoPage() throws Exception {
        signInWith(2);
        VersionActivity version = open(ButtonContent.BUTTON_VERSION, VersionActivity.class);
        waitUntil("the DCU version", () -> shows(version, "A230") && shows(version, "M200"));
        waitUntil("the DCU update offer", () -> version.viewModel.getHasOtaUpdate().get());
        assertTrue(shows(version, version.getString(R.string.others_version_dcu)));

        click(version.findViewById(R.id.ll_ez2_ota));
        Intent ota = shadowOf(version).getNextStartedActivity();
        assertEquals(MeterOTAActivity.class.getName(), ota.getComponent().getClassName());
        click(version.findViewById(R.id.button_info));
        Intent web = shadowOf(version).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.vendor.example/software", web.getStringExtra("url"));
    }
}
