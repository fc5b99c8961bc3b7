/*
 * Covers the scooter detail screen and the version list. With the first scooter, the detail shows
 * its VIN, model and plan, and links to the contract. Picking the second scooter changes the VIN
 * and hides the contract link. For the third scooter, a meter with DCU text A236 and a matching
 * bind code is added through the scanner's client property. The service the app asks for is then
 * built and started by hand, and the version screen must show A236 and M200, offer the DCU update,
 * and open the OTA and info screens. unplug runs after each test so later tests find no service
 * and the default scanner client.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.ez2.Ez2BleService;
import com.dordefen.kg.ble.kg.scan.KGBleScanner;
import com.dordefen.kg.config.KGPreference;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.StoreApiClient;
import com.dordefen.kg.network.entity.Scooter;
import com.dordefen.kg.ui.WebActivity;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.ui.other.update.MeterOTAActivity;
import com.dordefen.kg.ui.other.update.VersionActivity;
import com.dordefen.kg.util.GlobalLiveData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import stubs.meter.Ez2MeterStandIn;
import stubs.meter.MeterStandInClient;

/** The scooter detail and the version list (J94, J96). */
public class ScooterAndVersionTest extends OthersTestBase {
    /**
     * Kept in a field so unplug can destroy the service even when the test fails partway. It stays
     * null in the detail test.
     */
    private ServiceController<Ez2BleService> service;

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
        // Position 1 is the second scooter in the chooser's list; its VIN replaces the first one
        // in place on the same screen.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("RFEZ00000000001", text(detail.findViewById(R.id.text_view_vin)));
        assertEquals(View.GONE, detail.findViewById(R.id.button_contract_detail).getVisibility());
    }

    @After
    public void unplug() {
        if (service != null) service.destroy();
        // Clearing the property returns KGBleScanner to its default client for later tests in the
        // process.
        System.clearProperty(KGBleScanner.CLIENT_PROPERTY);
    }

    @Test // J96: the EZ2 meter (DCU A236; the store holds A230) linked after the launch
    public void versionListOfAnEz2ShowsTheMetersDcuAndTheServersVersionsOffersTheDcuUpdateAndTheInfoPage() throws Exception {
        Scooter scooter = signInWith(2);
        // Clears any EZ2 version value left by an earlier test, so only this meter's report can
        // set it.
        GlobalLiveData.INSTANCE.getEz2Version().setValue(null);
        phoneReady();
        // Set before othersTab launches the app, so the scanner the app creates uses this client.
        // clear empties any meters added by earlier tests.
        System.setProperty(KGBleScanner.CLIENT_PROPERTY, MeterStandInClient.class.getName());
        MeterStandInClient.get().clear();
        OthersMainFragment tab = othersTab();
        Ez2MeterStandIn meter = new Ez2MeterStandIn(scooter.ecu_mac);
        // Copies the four ASCII bytes of "A236" into the meter's setting block starting at offset
        // 1.
        System.arraycopy("A236".getBytes(), 0, meter.getSettingBlock(), 1, 4);
        meter.setBindCode(new byte[]{1, 2, 3, 4});
        // "01020304" is the hex form of the meter's bind code bytes 1, 2, 3 and 4. Stored under
        // the scooter's VIN, it gives the app the same code the meter holds.
        KGPreference.INSTANCE.writeString(app, scooter.vin, "01020304");
        MeterStandInClient.get().add(meter);
        // The app must have asked to start Ez2BleService. The test builds the service from that
        // same intent because Robolectric does not run started services by itself.
        Intent start = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(Ez2BleService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(Ez2BleService.class, start).create().startCommand(0, 1);
        StoreApiClient store = new StoreApiClient(KGClientCreator.getNormalClient());
        // Waits until the store reports A236 for this engine number, which shows the service read
        // the meter and sent its version up before the version screen opens.
        waitUntil("the meter's DCU version at the store", () -> store.getDcuVersion(scooter.engine_no).blockingGet().equals("A236"));
        VersionActivity version = open(tab, ButtonContent.BUTTON_VERSION, VersionActivity.class);
        waitUntil("the DCU version", () -> shows(version, "A236") && shows(version, "M200"));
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
