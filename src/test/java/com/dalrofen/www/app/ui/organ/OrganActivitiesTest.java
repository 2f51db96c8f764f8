/*
 * Robolectric tests of the organisation list, the add-or-modify form and the switch screen, each
 * run against the ApiServer from StandInApplication after a TestLogin login. The helpers drive the
 * screens directly: click idles the main looper before tapping, row lays the recycler out by hand
 * until a name appears, pick answers the picture popup's activity request the way the camera or
 * the gallery would, and chooseDate sets the latest DatePickerDialog. The user field holds the
 * current login, whose token post sends, so each test logs in before using post or chosenOrganId.
 * What the server stored is read back through post and get to check the screens' effects, not only
 * their views.
 */
package com.dalrofen.www.app.ui.organ;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrofen.www.app.R;
import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.TestLogin;
import com.dalrofen.www.app.Waits;
import com.dalrofen.www.app.model.Organ;
import com.dalrofen.www.app.model.OrganDetail;
import com.dalrofen.www.app.model.UserInfo;
import com.dalrofen.www.app.server.ApiServer;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.FileUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The organisation screens against the API server stand-in: list, add or modify with the licence
 * picture, recognition and the duplicate-name answer, and switching. The stand-in lives as long
 * as the sandbox: the list runs before the rejected organisation is modified, each test names its
 * own new organisation, and the switch leaves the chosen one as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrganActivitiesTest {

    /**
     * Null at the start of each test, since JUnit makes a new instance per test; set by the test's
     * first TestLogin.login call.
     */
    private UserInfo user;

    @Before
    public void grantCamera() throws ReflectiveOperationException {
        // Grants camera and storage permissions before every test, so taps on the form's picture
        // choices meet no permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Statics outlive a test in the shared sandbox, while the files folder is new:
        // FileProvider's folder roots are from the previous test.
        ((java.util.Map<?, ?>) clear(androidx.core.content.FileProvider.class, "sCache", null)).clear();
    }

    /**
     * Reads a static field by reflection, writing value into it first only when value is non-null;
     * with null, as grantCamera passes, it just returns the field's current object.
     */
    private static Object clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) {
            field.set(null, value);
        }
        return field.get(null);
    }

    /** The list shows each organisation with its role and audit mark; only a rejected one of its administrator can be edited, which opens the form with its detail. */
    @Test
    public void listShowsMarksAndEditsOnlyRejectedAdministeredOrgan() {
        // Logs in as the second account, the administrator of the rejected organisation 203.
        user = TestLogin.login("13911112222", "pass2024");
        OrganListActivity list = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        // row waits until the list has loaded a row showing this name and returns that whole row.
        View row = row(list, "苏州和信精密机械有限公司");
        assertEquals("管理员", text(row, R.id.item_text_delete));
        // getCreatedFromResId checks which drawable resource the audit mark was built from.
        assertEquals(R.drawable.ic_audit_three, shadowOf(((ImageView) row.findViewById(R.id.divider)).getDrawable()).getCreatedFromResId());
        // item_text_lat is the row's edit control, the only one tested for visibility here.
        View edit = row.findViewById(R.id.item_text_lat);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // The edit starts OrganAddActivity with the organisation's full detail in the "organ"
        // extra.
        Intent next = waitStarted();
        assertEquals(OrganAddActivity.class.getName(), next.getComponent().getClassName());
        OrganDetail detail = (OrganDetail) next.getSerializableExtra("organ");
        assertEquals(203, detail.getId());
        assertEquals("91320505MA1N8Q6R3T", detail.getSocialCreditCode());

        // The default login does not administer a rejected organisation, so none of its three rows
        // shows the edit control.
        user = TestLogin.login();
        list = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        for (String name : new String[]{"杭州恒远贸易有限公司", "上海启航供应链管理有限公司", "宁波东港物产有限公司"}) {
            assertEquals(View.GONE, row(list, name).findViewById(R.id.item_text_lat).getVisibility());
        }
        assertEquals("业务员", text(row(list, "上海启航供应链管理有限公司"), R.id.item_text_delete));
        click(withText(list.getWindow().getDecorView(), "添加企业").get(0));
        // The add button starts the form for a result; with no "organ" extra it opens as a new
        // organisation.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(OrganAddActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("organ"));
    }

    /** A new organisation: licence from the gallery, fields typed, dates from the picker, submitted; the server stores the compressed picture and serves it back, and the list shows the organisation under review. */
    @Test
    public void addsOrganWithGalleryLicence() throws Exception {
        user = TestLogin.login();
        OrganAddActivity form = Robolectric.buildActivity(OrganAddActivity.class).setup().get();
        // The form opens with this field already filled in, and submit disabled until the required
        // fields are filled.
        assertEquals("13800138000", text(form, R.id.add_text_price));
        assertFalse(form.findViewById(R.id.input_pre_layout).isEnabled());
        pick(form, "从相册选择", licencePicture("gallery"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_photo).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_pre_bank).getVisibility());

        type(form, R.id.add_pre_name, "温州新禾电子科技有限公司");
        type(form, R.id.add_pre_number, "300");
        type(form, R.id.add_pre_price, "91330301MA2X7Y8Z9A");
        // DatePickerDialog months count from zero, so month 3 is shown as April: 2021, 3, 9
        // becomes 2021-04-09.
        chooseDate(form, R.id.add_pre_text, 2021, 3, 9);
        chooseDate(form, R.id.add_text_info, 2041, 3, 8);
        type(form, R.id.add_text_init_price, "浙江省温州市鹿城区车站大道1号");
        type(form, R.id.add_text_people, "周宁");
        assertEquals("2021-04-09", text(form, R.id.add_pre_text));
        assertTrue(form.findViewById(R.id.input_pre_layout).isEnabled());
        // Upload count before submitting, so the new upload is at this index afterwards.
        int uploadsBefore = server().uploads().size();
        click(form, R.id.input_pre_layout);
        Waits.until(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        ApiServer.UploadedFile upload = server().uploads().get(uploadsBefore);
        // The uploaded bytes equal licence.jpg in FileUtils.getBillDir(), the copy the form wrote,
        // not the PNG that was picked.
        assertArrayEquals(Files.readAllBytes(new File(FileUtils.getBillDir(), "licence.jpg").toPath()), upload.bytes());
        // Fetching the returned url gives back the same bytes, so the server serves what it
        // stored.
        assertArrayEquals(upload.bytes(), get(upload.url));
        JsonObject detail = post("json/front/user/detail/organ/auth", "organId", String.valueOf(upload.organId)).getAsJsonObject();
        assertEquals(upload.url, detail.get("businessLicenceUrl").getAsString());
        // The second picked date, 2041 with month index 3 and day 8, is stored as 2041-04-08.
        assertEquals("2041-04-08", detail.get("businessEnd").getAsString());
        assertEquals("300", detail.get("registerCapital").getAsString());

        OrganListActivity list = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        View row = row(list, "温州新禾电子科技有限公司");
        assertEquals("管理员", text(row, R.id.item_text_delete));
        // A newly added organisation is listed with the ic_audit_other mark rather than
        // ic_audit_three.
        assertEquals(R.drawable.ic_audit_other, shadowOf(((ImageView) row.findViewById(R.id.divider)).getDrawable()).getCreatedFromResId());
    }

    /** A cancelled camera capture, or a gallery picture that can't be read, gives the form no licence: submit stays off. */
    @Test
    public void cancelledOrUnreadablePictureGivesNoLicence() throws Exception {
        user = TestLogin.login();
        OrganAddActivity form = Robolectric.buildActivity(OrganAddActivity.class).setup().get();
        type(form, R.id.add_pre_name, "宁波远帆物流有限公司");
        // add_pre_phone is the licence area; tapping it opens the popup with the camera and
        // gallery choices.
        click(form, R.id.add_pre_phone);
        withText(popup(), "拍照").get(0).performClick();
        ShadowActivity shadow = shadowOf(form);
        // Cancels the camera request with no data, as backing out of the camera would.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Editing another field makes the form check its fields again; submit must stay disabled
        // with no licence.
        type(form, R.id.add_text_people, "陈立");
        assertFalse(form.findViewById(R.id.input_pre_layout).isEnabled());

        // This file is never written, so the gallery answer points at a picture that cannot be
        // read.
        pick(form, "从相册选择", new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        type(form, R.id.add_text_people, "陈立新");
        assertFalse(form.findViewById(R.id.input_pre_layout).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.add_photo).getVisibility());
    }

    /** Modifying the rejected organisation: a camera picture, recognised (the fields come back from the record), then submitted for review again. */
    @Test
    public void modifiesRejectedOrganWithCameraLicenceAndRecognition() throws Exception {
        user = TestLogin.login("13911112222", "pass2024");
        // The rejected organisation's record is read from the server and passed in, as the list's
        // edit does.
        OrganDetail organ = new Gson().fromJson(post("json/front/user/detail/organ/auth", "organId", "203"), OrganDetail.class);
        OrganAddActivity form = Robolectric.buildActivity(OrganAddActivity.class,
                new Intent().putExtra("organ", organ)).setup().get();
        assertEquals("苏州和信精密机械有限公司", text(form, R.id.add_pre_name));
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_scroll).getVisibility());
        // Deleting the loaded licence picture hides add_photo and brings back add_pre_address.
        click(withText(form.findViewById(R.id.add_photo), "删除").get(0));
        assertEquals(View.VISIBLE, form.findViewById(R.id.add_pre_address).getVisibility());

        pick(form, "拍照", licencePicture("camera"));
        // The name is shortened and the credit code cleared so that recognition's refill is
        // visible in the checks below.
        type(form, R.id.add_pre_name, "苏州和信");
        type(form, R.id.add_pre_price, "");
        // add_pre_bank starts recognition of the picture; the wait ends once the credit code field
        // has text again.
        click(form, R.id.add_pre_bank);
        Waits.until(() -> text(form, R.id.add_pre_price).length() > 0);
        assertEquals("识别成功，请仔细核对信息", ShadowToast.getTextOfLatestToast());
        assertEquals("苏州和信精密机械有限公司", text(form, R.id.add_pre_name));
        assertEquals("91320505MA1N8Q6R3T", text(form, R.id.add_pre_price));
        // The end date is one of the fields recognition filled in from the record.
        assertEquals("2039-11-11", text(form, R.id.add_text_info));

        type(form, R.id.add_text_init_price, "江苏省苏州市虎丘区狮山路99号");
        click(form, R.id.input_pre_layout);
        Waits.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The most recent upload belongs to this resubmission and carries organisation 203.
        ApiServer.UploadedFile upload = server().uploads().get(server().uploads().size() - 1);
        assertEquals(203, upload.organId);
        JsonObject stored = post("json/front/user/detail/organ/auth", "organId", "203").getAsJsonObject();
        assertEquals("江苏省苏州市虎丘区狮山路99号", stored.get("postalAddress").getAsString());
        assertEquals(upload.url, stored.get("businessLicenceUrl").getAsString());
        OrganListActivity list = Robolectric.buildActivity(OrganListActivity.class).setup().get();
        // Once resubmitted the organisation is no longer rejected, so its row shows no edit
        // control.
        assertEquals(View.GONE, row(list, "苏州和信精密机械有限公司").findViewById(R.id.item_text_lat).getVisibility());
    }

    /** Switching to another of the user's organisations: the server keeps it as chosen and the screen hands it back; the chosen one again returns OK without asking the server. */
    @Test
    public void switchesOrgan() {
        user = TestLogin.login();
        // The organId extra is the currently chosen organisation, 201, whose row shows the
        // selected mark.
        SwitchOrganActivity screen = Robolectric.buildActivity(SwitchOrganActivity.class,
                new Intent().putExtra("organId", 201L)).setup().get();
        try {
            View chosen = row(screen, "杭州恒远贸易有限公司");
            assertEquals(View.VISIBLE, chosen.findViewById(R.id.switch_organ_selected_view).getVisibility());
            row(screen, "上海启航供应链管理有限公司").performClick();
            Waits.until(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals(202, ((Organ) shadowOf(screen).getResultIntent().getSerializableExtra("organ")).getOrganId());
            // The server's login answer now names 202 as the chosen organisation.
            assertEquals(202, chosenOrganId());

            // Opened again with 202 as the chosen one, so tapping that same row should need no
            // request.
            SwitchOrganActivity again = Robolectric.buildActivity(SwitchOrganActivity.class,
                    new Intent().putExtra("organId", 202L)).setup().get();
            View same = row(again, "上海启航供应链管理有限公司");
            int requests = server().requests().size();
            same.performClick();
            // The screen finishes within the tap itself, with RESULT_OK and no result intent, and
            // the request count is unchanged.
            assertTrue(again.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
            assertNull(shadowOf(again).getResultIntent());
            assertEquals(requests, server().requests().size());
        } finally {
            // Switches back to 201 on the server even when an assertion fails, so later tests find
            // the original choice.
            post("json/front/center/organ/change/auth", "organId", "201");
        }
    }

    /** A switch the server refuses (the session has ended) does not hand the organisation back. */
    @Test
    public void switchRefusedKeepsScreen() {
        user = TestLogin.login();
        SwitchOrganActivity screen = Robolectric.buildActivity(SwitchOrganActivity.class,
                new Intent().putExtra("organId", 201L)).setup().get();
        View other = row(screen, "上海启航供应链管理有限公司");
        // Logging out on the server ends the token the screen is still using, so the switch
        // request is refused.
        post("json/front/user/loginout");
        other.performClick();
        // The wait ends when the app records itself as logged out; the screen must not have
        // finished.
        Waits.until(() -> !AppInfo.isLoggedIn());
        assertFalse(screen.isFinishing());
    }

    /** The chosen row's corner mark, laid out again at the row's right edge, is drawn in its own frame: filled along its bottom, clear at its top left. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchMarkFillsItsOwnCorner() {
        user = TestLogin.login();
        SwitchOrganActivity screen = Robolectric.buildActivity(SwitchOrganActivity.class,
                new Intent().putExtra("organId", 201L)).setup().get();
        View mark = row(screen, "杭州恒远贸易有限公司").findViewById(R.id.switch_organ_selected_view);
        // Requesting layout and then waiting for the row again lays the mark out at the spot the
        // row gives it.
        mark.requestLayout();
        row(screen, "杭州恒远贸易有限公司");       // laid out again where the row put it
        Bitmap shot = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(shot));
        // Two pixels above the bottom edge, at the middle, must be colorPrimary, while pixel (1,
        // 1) at the top left stays transparent.
        assertEquals(screen.getResources().getColor(R.color.colorPrimary), shot.getPixel(mark.getWidth() / 2, mark.getHeight() - 2));
        assertEquals(Color.TRANSPARENT, shot.getPixel(1, 1));
    }

    /** Mistakes the form checks: a credit code of the wrong length and a one-letter contact are refused before any request; an unknown picture is not recognised (fields cleared); a name that exists shows that organisation's contact. */
    @Test
    public void refusesBadInputAndShowsContactOfExistingName() throws Exception {
        user = TestLogin.login();
        OrganAddActivity form = Robolectric.buildActivity(OrganAddActivity.class).setup().get();
        // This picture's colour is not one the server recognises, so recognition fails and the
        // fields are cleared.
        pick(form, "从相册选择", licencePicture("unknown"));
        click(form, R.id.add_pre_bank);
        Waits.until(() -> "营业执照识别失败，请手动填写".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(form, R.id.add_pre_name));

        type(form, R.id.add_pre_name, "上海启航供应链管理有限公司");
        // This credit code has 17 characters; the one typed later has 18.
        type(form, R.id.add_pre_price, "91310115MA1K4L7P2");
        // A one-character contact name is refused by the form's check.
        type(form, R.id.add_text_people, "赵");
        int requests = server().requests().size();
        click(form, R.id.input_pre_layout);
        // The contact name is checked before the credit code: its message comes first, and the
        // code's message only after the name is fixed.
        assertEquals("姓名最少为2个字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.add_text_people, "赵敏");
        click(form, R.id.input_pre_layout);
        assertEquals("请输入正确的统一社会信用代码", ShadowToast.getTextOfLatestToast());
        // Neither refusal sent anything to the server.
        assertEquals(requests, server().requests().size());

        type(form, R.id.add_pre_price, "91310115MA1K4L7P2Y");
        // Taps the option shown with this label in the form's window before submitting.
        withText(form.getWindow().getDecorView(), "长期").get(0).performClick();
        click(form, R.id.input_pre_layout);
        // The name belongs to an organisation that already exists, so the answer is a popup
        // showing that organisation's contact name and number instead of closing the form.
        Waits.until(() -> popup() != null);
        View popup = popup();
        assertEquals(1, withText(popup, "王磊").size());
        assertEquals(1, withText(popup, "13600136000").size());
        assertFalse(form.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static ApiServer server() {
        // A single server serves the whole run, so its requests and uploads include earlier tests'
        // too.
        return StandInApplication.server();
    }

    private static ArrayList<View> withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, searching
        // the root and all its descendants.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static String text(Activity activity, int id) {
        // The view found for the id is cast to TextView; a view of another type would make it
        // throw.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps a view once Robolectric's clock is past ClickUtil's 500 ms guard. */
    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void click(View view) {
        // Every tap idles first, so two taps in a row are also 600 ms apart on the clock.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /**
     * setText goes through the field's text listeners, which is how the form re-checks whether
     * submit may be enabled.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The list row (recycler child) that shows the name, once the list has loaded. */
    private static View row(Activity activity, String name) {
        // The first RecyclerView found depth-first under the window's decor view.
        RecyclerView recycler = findRecycler(activity.getWindow().getDecorView());
        Waits.until(() -> {
            // Measured unbounded and laid out 1080 by 4000 on each poll, so the rows are bound and
            // can be searched even before the screen's own layout pass and after late data.
            recycler.measure(0, 0);
            recycler.layout(0, 0, 1080, 4000);
            return !withText(recycler, name).isEmpty();
        });
        View view = withText(recycler, name).get(0);
        // Climbs from the text view to the direct child of the recycler, the row's item view.
        while (view.getParent() != recycler) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth-first search that returns the first RecyclerView, or null when the tree has none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent waitStarted() {
        // An array holds the result because the lambda cannot assign a local;
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent[] started = new Intent[1];
        Waits.until(() -> (started[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The latest popup window's root view, or null. */
    private static View popup() {
        // Root names run from oldest to newest window, so the scan goes backwards to find the most
        // recent popup.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = WindowManagerGlobal.getInstance().getRootView(names[i]);
            // A popup window's root view class name contains PopupDecorView; any other window is
            // skipped.
            if (root.getClass().getName().contains("PopupDecorView")) {
                return root;
            }
        }
        return null;
    }

    /** A picture file of the given colour name, as the gallery or camera would hold it. */
    private static File licencePicture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(280, 400, android.graphics.Bitmap.Config.ARGB_8888);
        // A 280 by 400 bitmap filled with one opaque colour taken from the name's hash, so the
        // same name always gives the same picture.
        bitmap.eraseColor(0xff000000 | name.hashCode());
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the licence area, chooses the camera or the album in the popup and answers with the picture. */
    private static void pick(OrganAddActivity form, String choice, File picture) throws IOException {
        click(form, R.id.add_pre_phone);
        View popup = popup();
        assertNotNull(popup);
        withText(popup, choice).get(0).performClick();
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // A camera answer carries no data, so the picture is first copied to licence.jpg in the
        // bill folder, where the form reads it.
        if (choice.equals("拍照")) {
            Files.copy(picture.toPath(), new File(FileUtils.getBillDir(), "licence.jpg").toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        } else {
            // A gallery answer carries the picture's file uri as its data.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        }
        // Both choices are expected to start their request with request code 7.
        assertEquals(7, request.requestCode);
    }

    private static void chooseDate(Activity activity, int id, int year, int month, int day) {
        // Tapping the field opens the picker; the chosen date is then set and confirmed with the
        // positive button.
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Logs in again and reads organId from the answer's chooseOrgan; it relies on user's password
     * being TestLogin.PASSWORD.
     */
    private int chosenOrganId() {
        return post("json/front/user/login", "mobile", user.getMobile(), "password", TestLogin.PASSWORD)
                .getAsJsonObject().getAsJsonObject("chooseOrgan").get("organId").getAsInt();
    }

    /** Posts to the stand-in with the signed-in user's token; gives the answer's data. */
    private JsonElement post(String path, String... fields) {
        // TestLogin.post returns the whole answer; only its data element is given back.
        return TestLogin.post(path, user.getToken(), fields).get("data");
    }

    private static byte[] get(String url) throws IOException {
        // Plain GET of the url; try-with-resources closes the response after bytes() has read the
        // whole body.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }
}
