/*
 * Drives the contract screens of the member's first scooter under Robolectric and checks what they
 * show against the seeded server data. Every test starts from openContract, which signs in, opens
 * the contract from the others tab and waits for the three-tab layout. The tests reach a page's
 * fragment through tab, which polls the fragment manager until a fragment of that type exists.
 * Screen-to-screen hops use the base class's started, follow and returnResult, with results handed
 * back innermost first so each reaches its own parent. Some checks read the server directly
 * through StoreApiClient to confirm what a screen saved.
 */
package com.dordefen.kg.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.StoreApiClient;
import com.dordefen.kg.network.entity.payment.ContractPaymentInfo;
import com.dordefen.kg.ui.WebActivity;
import com.dordefen.kg.ui.other.contract.ContractActivity;
import com.dordefen.kg.ui.other.contract.ContractChooseActivity;
import com.dordefen.kg.ui.other.contract.ContractPaymentActivity;
import com.dordefen.kg.ui.other.contract.ContractPolicyActivity;
import com.dordefen.kg.ui.other.contract.TabInfoFragment;
import com.dordefen.kg.ui.other.contract.TabPointFragment;
import com.dordefen.kg.ui.other.contract.TabUploadFragment;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadCameraActivity;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadConfirmActivity;
import com.dordefen.kg.ui.other.contract.upload.ContractUploadTutorialActivity;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.ContractChangeDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;
import stubs.camera.CameraStandIn;

/** The contract's tabs, a plan change, the odometer photo upload and the payer and card (J116–J120). */
public class ContractTest extends OthersTestBase {

    /**
     * requireView throws if the fragment has no view yet, so callers first wait for the fragment
     * through tab.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Polls the contract's fragment manager until some fragment is an instance of type, then
     * returns the first such fragment. The unchecked cast holds because the filter keeps only
     * instances of that type. The pager is moved before this is called for pages 1 and 2, so their
     * fragments may exist only after that move.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(ContractActivity contract, Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName(), () -> contract.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) contract.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /**
     * Measures and lays the list out by hand at 480 by 800 pixels so its rows get view holders
     * before one is looked up. A row that lies past that height would have no holder, and the
     * click would fail on a null.
     */
    private static void choose(RecyclerView list, int position) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The latest dialog must be an AlertDialog. button takes the AlertDialog.BUTTON_* constants.
     * Idling the main looper afterwards runs the listener's posted work before the caller goes on.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Three tabs is the per-km layout. The tests rely on it for the upload, points and plan pages
     * at pager positions 0, 1 and 2.
     */
    private ContractActivity openContract() throws InterruptedException {
        signInWith(0);
        ContractActivity contract = open(ButtonContent.BUTTON_CONTRACT, ContractActivity.class);
        waitUntil("the per-km layout", () -> contract.findViewById(R.id.tabs) != null
                && ((com.google.android.material.tabs.TabLayout) contract.findViewById(R.id.tabs)).getTabCount() == 3);
        return contract;
    }

    /**
     * Checks one value on each page: the upload warning names the window's days, the points page
     * shows 300 left, and the plan page shows its name and 500 points through the monthly unit
     * string. setCurrentItem with false switches pages without the smooth scroll.
     */
    @Test // J116
    public void contractOnThePerKmTariffShowsUploadPointsAndPlanTabs() throws Exception {
        ContractActivity contract = openContract();
        TabUploadFragment upload = tab(contract, TabUploadFragment.class);
        waitUntil("the upload days", () -> text(upload, R.id.text_view_warn).contains("day 1 and day 31"));
        ((androidx.viewpager2.widget.ViewPager2) contract.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        TabPointFragment point = tab(contract, TabPointFragment.class);
        waitUntil("the points left", () -> text(point, R.id.text_view_left_value).equals("300"));
        ((androidx.viewpager2.widget.ViewPager2) contract.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        TabInfoFragment info = tab(contract, TabInfoFragment.class);
        waitUntil("the plan", () -> text(info, R.id.text_view_contract_name).equals("Plus 399"));
        assertEquals(contract.getString(R.string.others_contract_point_permonth_unit, 500), text(info, R.id.text_view_point));
    }

    /**
     * The change runs through three screens: the plan list, the policy, then ContractChangeDialog
     * and a success alert. The final assertions show the change is only pending: the plan name
     * stays the current one, and just the next-contract hint names the chosen plan.
     */
    @Test // J117
    public void planChangeGoesThroughTheChoiceAndThePolicyAndShowsOnTheContract() throws Exception {
        ContractActivity contract = openContract();
        click(contract.findViewById(R.id.text_view_change));
        Intent toChoose = started(contract, ContractChooseActivity.class);
        ContractChooseActivity choose = follow(contract, ContractChooseActivity.class);
        RecyclerView list = choose.findViewById(R.id.listview);
        // The wait is for all three plans because position 2, the last one, is the plan picked.
        waitUntil("the plans", () -> list.getAdapter().getItemCount() == 3);
        choose(list, 2);
        click(choose.findViewById(R.id.button_confirm));
        Intent toPolicy = started(choose, ContractPolicyActivity.class);
        ContractPolicyActivity policy = follow(choose, ContractPolicyActivity.class);
        assertEquals("Unlimited 799", ((TextView) policy.findViewById(R.id.text_view_contract_name)).getText().toString());
        click(policy.findViewById(R.id.check_box_agree));
        click(policy.findViewById(R.id.text_view_confirm));
        // The confirm tap shows the change dialog as a fragment under this tag. Its action is
        // pressed through its own view, since it is not an AlertDialog.
        ContractChangeDialog dialog = (ContractChangeDialog) policy.getSupportFragmentManager().findFragmentByTag("ContractChangeDialog");
        click(dialog.requireView().findViewById(R.id.text_view_action));
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Policy's result goes to the plan list first, then the plan list's result goes to the
        // contract, matching the order the screens were opened in.
        returnResult(choose, toPolicy, policy);
        returnResult(contract, toChoose, choose);

        ((androidx.viewpager2.widget.ViewPager2) contract.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        TabInfoFragment info = tab(contract, TabInfoFragment.class);
        waitUntil("the pending change", () -> text(info, R.id.text_view_next_contract_hint).contains("Unlimited 799"));
        assertEquals("Plus 399", text(info, R.id.text_view_contract_name));
    }

    /**
     * The upload tab leads to the tutorial, then the camera, whose result intent carries the
     * photo's file. The confirm screen then uploads the photo and shows the reading 1234 km. A
     * contract opened afresh afterwards shows that reading and keeps the upload button disabled,
     * since one upload is allowed per month.
     */
    @Test // J118
    @Config(qualifiers = "w360dp-h740dp") // a phone's screen: the capture crops a portrait preview
    public void odometerPhotoIsUploadedOnceAMonthAndItsReadingShows() throws Exception {
        // DisplayUtil reads the screen once per process, and the host runs the tests in one.
        com.dordefen.kg.util.DisplayUtil.SCREEN_WIDTH = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        // The camera is set up and CAMERA granted before the contract opens, because the capture
        // screen needs both as soon as it starts.
        CameraStandIn.install(app);
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        ContractActivity contract = openContract();
        TabUploadFragment upload = tab(contract, TabUploadFragment.class);
        waitUntil("the upload button", () -> upload.requireView().findViewById(R.id.button_upload).isEnabled());
        click(upload.requireView().findViewById(R.id.button_upload));
        ContractUploadTutorialActivity tutorial = follow(contract, ContractUploadTutorialActivity.class);
        click(tutorial.findViewById(R.id.textview_start));
        Intent toCamera = started(tutorial, ContractUploadCameraActivity.class);
        ContractUploadCameraActivity camera = follow(tutorial, ContractUploadCameraActivity.class);
        // Capturing before the preview has produced a bitmap would leave nothing to take the photo
        // from.
        waitUntil("the preview", () -> ((PreviewView) camera.findViewById(R.id.preview_view)).getBitmap() != null);
        click(camera.findViewById(R.id.textview_start));
        returnResult(tutorial, toCamera, camera);
        // The photo is the preview's part inside the target frame.
        View target = camera.findViewById(R.id.target);
        // The photo's size is compared as "WxH" strings so that a failure shows both sizes in one
        // message. For example, a 300 by 200 target expects a 300x200 photo.
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(camera).getResultIntent().getData().getPath());
        assertEquals(target.getWidth() + "x" + target.getHeight(), photo.getWidth() + "x" + photo.getHeight());

        // The confirm screen is followed from the tutorial, not the camera, because the tutorial
        // starts it once it has the camera's result.
        ContractUploadConfirmActivity confirm = follow(tutorial, ContractUploadConfirmActivity.class);
        click(confirm.findViewById(R.id.textview_upload));
        waitUntil("the reading", () -> confirm.getSupportFragmentManager().findFragmentByTag("UploadSuccessDialog") != null);
        Fragment success = confirm.getSupportFragmentManager().findFragmentByTag("UploadSuccessDialog");
        // The success dialog must show the km unit string filled with 1234.
        assertEquals(confirm.getString(R.string.others_contract_km_unit, 1234), text(success, R.id.result));
        click(success.requireView().findViewById(R.id.text_view_yes));
        // Pressing yes starts a ContractActivity. The test then opens its own copy through the
        // others tab instead of starting this intent.
        assertEquals(ContractActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        ContractActivity reloaded = open(ButtonContent.BUTTON_CONTRACT, ContractActivity.class);
        TabUploadFragment again = tab(reloaded, TabUploadFragment.class);
        waitUntil("the last upload", () -> text(again, R.id.text_view_last_upload_mileage).equals(confirm.getString(R.string.others_contract_km_unit, 1234)));
        // After this month's upload, the reloaded upload page keeps the button disabled.
        assertFalse(again.requireView().findViewById(R.id.button_upload).isEnabled());
    }

    /**
     * Saves the payer as a company: the first save with an empty name is refused, and the second,
     * with the name filled in, succeeds. The stored record must then read back with Type "2", the
     * name and the ID. The card edit then opens WebActivity, whose page text and the stored
     * CardLast4 both show that no card is bound.
     */
    @Test // J119, J120
    public void payerDetailsAreSavedAsACompanyAndTheCardPageBindsNoCard() throws Exception {
        ContractActivity contract = openContract();
        ((androidx.viewpager2.widget.ViewPager2) contract.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        TabInfoFragment info = tab(contract, TabInfoFragment.class);
        click(info.requireView().findViewById(R.id.button_payment));
        ContractPaymentActivity payment = follow(contract, ContractPaymentActivity.class);
        // The phone field holding PHONE shows the member's details have loaded before any field is
        // touched.
        waitUntil("the payer's phone", () -> ((TextView) payment.findViewById(R.id.edit_text_phone)).getText().toString().equals(PHONE));
        click(payment.findViewById(R.id.button_confirm));
        click(payment.findViewById(R.id.tab_company));
        type(payment, R.id.edit_text_name, "");
        type(payment, R.id.edit_text_mail, "bills@wang.example");
        type(payment, R.id.edit_text_id, "12345675");
        click(payment.findViewById(R.id.button_confirm));
        waitUntil("the server's refusal", () -> shows(payment, "A name and an e-mail address are needed."));
        // Only the name is typed this time; the mail and ID typed before stay in their fields.
        type(payment, R.id.edit_text_name, "Wang Trading");
        click(payment.findViewById(R.id.button_confirm));
        // The save counts as done only once the view model has left editing, reports that payment
        // info exists, and the success text is showing.
        waitUntil("the save", () -> !payment.viewModel.isEditing() && payment.viewModel.getHasPaymentInfo() && shows(payment, R.string.hud_api_success));
        // Reads the saved payer back from the server by contract number and phone, independent of
        // what the screen holds.
        ContractPaymentInfo saved = new StoreApiClient(KGClientCreator.getNormalClient()).getCreditInfo("KG1001", PHONE).blockingGet().data;
        assertEquals("2", saved.Type);
        assertEquals("Wang Trading", saved.PayName);
        assertEquals("12345675", saved.PayID);

        while (shadowOf(payment).getNextStartedActivity() != null) ;
        // The loop above drains Robolectric's queue of started activities. That way the next
        // intent read is the one this tap starts, not one left from the earlier steps.
        click(payment.findViewById(R.id.image_view_credit_edit));
        waitUntil("the card page", () -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent web = shadowOf(payment).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page is fetched with the same HTTP client straight from the intent's url extra,
        // because the test does not start WebActivity.
        String page = KGClientCreator.getNormalClient().newCall(new Request.Builder().url(web.getStringExtra("url")).build()).execute().body().string();
        assertTrue(page, page.contains("no card"));
        assertEquals("", new StoreApiClient(KGClientCreator.getNormalClient()).getCreditInfo("KG1001", PHONE).blockingGet().data.CardLast4);
    }
}
