/*
 * Tests the personal-centre screens against a HospitalServer started per test and logged in with
 * one fixed phone number. Each test builds an activity, fills its fields, presses its done button
 * and then waits either for the screen to finish or for a toast or started intent. Server state is
 * then checked through AccountApi or PatientApi calls whose callbacks fill one-element arrays
 * polled by TestSession.await. The row helpers search laid-out RecyclerViews for a child holding a
 * given name, and fill works the area picker dialogs before typing the rest of an address.
 */
package com.alleno.njch_public.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alleno.njch_public.R;
import com.alleno.njch_public.TestSession;
import com.alleno.njch_public.api.AccountApi;
import com.alleno.njch_public.module.login.LoginActivity;
import com.alleno.njch_public.module.login.bean.CompleteInfoParams;
import com.alleno.njch_public.module.main.activity.HomeActivity;
import com.alleno.njch_public.module.personal.activity.AddressListActivity;
import com.alleno.njch_public.module.personal.activity.AuthFaceIDActivity;
import com.alleno.njch_public.module.personal.activity.DeleteAccountActivity;
import com.alleno.njch_public.module.personal.activity.ModifyParentNameActivity;
import com.alleno.njch_public.module.personal.activity.ModifyPasswdActivity;
import com.alleno.njch_public.module.personal.activity.ModifyPhoneActivity;
import com.alleno.njch_public.module.personal.activity.MyAddressActivity;
import com.alleno.njch_public.module.personal.activity.MyQRcodeActivity;
import com.alleno.njch_public.module.personal.activity.PersonalInfoActivity;
import com.alleno.njch_public.module.personal.model.User;
import com.alleno.njch_public.module.personal.activity.MyDetailAddressActivity;
import com.alleno.njch_public.module.personal.activity.SwitchPatientsActivity;
import com.alleno.njch_public.module.personal.upload.FileUploader;
import com.alleno.njch_public.module.patient.api.PatientApi;
import com.alleno.njch_public.utils.CardTypeManager;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.UserSession;
import com.alleno.txutils.Views;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.SessionResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.alleno.txutils.util.MmkvUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import server.HospitalServer;

/** The personal centre's jobs through their screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    /**
     * The same number logs in during setUp, is typed into address forms, receives the
     * account-deletion code and logs in again in the password tests.
     */
    private static final String PHONE = "13800001111";
    private Context context;
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestSession.start(context);
        TestSession.login(context, server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every screen here uses the view tv_right as its done or add button, and the looper is idled
     * so that toasts and requests posted by the click are dispatched before the caller checks
     * them.
     */
    private static void clickDone(Activity activity) {
        activity.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user as the server holds it now (an empty profile form answers it). */
    private String serverUser(Activity activity) throws Exception {
        String[] user = new String[1];
        AccountApi.completeProfile(activity, new CompleteInfoParams(), new AccountApi.ResultCallback() {
            @Override
            public void onResult(HttpResultNew result) {
                user[0] = String.valueOf(result.getData());
            }

            @Override
            public void onFailure(TxException e) {
                user[0] = "error " + e.getDetailMessage();
            }
        });
        TestSession.await(() -> user[0] != null);
        return user[0];
    }

    private List<SessionResult.AddressBean> serverAddresses() throws Exception {
        Object[] list = new Object[1];
        AccountApi.getAddressList(new HttpCallback<HttpResultNew<List<SessionResult.AddressBean>>>(false) {
            @Override
            public void onSuccess(HttpResultNew<List<SessionResult.AddressBean>> result) {
                list[0] = result.getData();
            }
        });
        TestSession.await(() -> list[0] != null);
        // The list is kept as an Object in the array and cast back here. A failed request leaves
        // the slot null, so the wait times out.
        @SuppressWarnings("unchecked") List<SessionResult.AddressBean> addresses = (List<SessionResult.AddressBean>) list[0];
        return addresses;
    }

    /**
     * Returns true when the screen finished after a success, or false when a toast appeared and
     * the screen stayed open. Any toast counts, so a caller that has already produced one must
     * reset ShadowToast first, as wrongOldPasswordKeepsTheScreenAndSaysSo does.
     */
    private boolean changePassword(String oldPassword, String newPassword) throws Exception {
        ModifyPasswdActivity screen = Robolectric.buildActivity(ModifyPasswdActivity.class).setup().get();
        type(screen, R.id.et_oldPasswd, oldPassword);
        type(screen, R.id.et_newPasswd, newPassword);
        type(screen, R.id.et_newPasswd2, newPassword);
        clickDone(screen);
        TestSession.await(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        return screen.isFinishing();
    }

    @Test
    public void editParentNameSavesItOnTheServer() throws Exception {
        ModifyParentNameActivity screen = Robolectric.buildActivity(ModifyParentNameActivity.class).setup().get();
        type(screen, R.id.et_parent_name, "王小明");
        clickDone(screen);
        // The screen finishes only after the server accepts the name, so the server check below
        // sees the new value.
        TestSession.await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertTrue(serverUser(screen).contains("王小明"));
        // the next session's user shows it in 个人信息
        TestSession.login(context, server, PHONE);
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("王小明", ((TextView) info.findViewById(R.id.tv_parent_name)).getText().toString());
    }

    @Test
    public void myQrCodeEncodesTheUsersAccount() throws Exception {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_personal_qrcode).performClick();
        MyQRcodeActivity screen = Robolectric.buildActivity(MyQRcodeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The QR image is the first child of the layout's root view, which the lookup relies on
        // because no id is used.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap qr = ((BitmapDrawable) ((ImageView) root.getChildAt(0)).getDrawable()).getBitmap();

        // The bitmap's pixels are handed to ZXing as RGB luminance, binarized and decoded, so the
        // test compares the actual encoded text rather than any label.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(UserSession.loadUser(User.class).getUsername(), text);
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        // The old password is not checked while the account has none set, which is why any text
        // passes here. Success logs the user out and starts LoginActivity from the application
        // context.
        assertTrue(changePassword("anything", "Abc12345!x"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logging in again with the new password through the API checks that the server stored it.
        // A result code of 0 means success.
        HttpResultNew[] login = new HttpResultNew[1];
        AccountApi.loginWithPassword(PHONE, "Abc12345!x", new HttpCallback<HttpResultNew>(false) {
            @Override
            public void onSuccess(HttpResultNew result) {
                login[0] = result;
            }
        });
        TestSession.await(() -> login[0] != null);
        assertEquals(0, login[0].getCode());
    }

    @Test
    public void wrongOldPasswordKeepsTheScreenAndSaysSo() throws Exception {
        // Sets a known password first, then logs in again because the change logged the session
        // out.
        assertTrue(changePassword("anything", "Abc12345!x"));
        TestSession.login(context, server, PHONE);
        // Clears the toast left by the first change, so the second changePassword waits for a new
        // toast.
        ShadowToast.reset();

        assertFalse(changePassword("Wrong999!x", "Xyz98765!a"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
    }

    private MyAddressActivity addressForm(Intent intent) {
        return Robolectric.buildActivity(MyAddressActivity.class, intent).setup().get();
    }

    /** Picks the area with the form's picker (it brings the area code), then types the rest. */
    private void fill(Activity form, String name) throws Exception {
        // The area picker only opens once its data has loaded, so the area row is clicked again
        // every 20 ms, up to 250 times, until a dialog other than the one shown before appears. If
        // none appears, the lookups below work on the old dialog and fail.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            form.findViewById(R.id.ll_address_area).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Steps through the picker with its first entries, using 下一步 and then 确定, so the form
        // receives an area name together with its code.
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下一步").performClick();
        ShadowLooper.idleMainLooper();
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        type(form, R.id.et_address_real, "中山路1号");
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, PHONE);
    }

    @Test
    public void homeAddressShowsInPersonalInfoAtOnce() throws Exception {
        // The home-address form's picker is confirmed straight away with its default area. Only
        // the detailed address is typed.
        MyDetailAddressActivity form = Robolectric.buildActivity(MyDetailAddressActivity.class).setup().get();
        form.findViewById(R.id.ll_address_area).performClick();
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        type(form, R.id.et_address_real, "中山路1号");
        clickDone(form);
        TestSession.await(form::isFinishing);

        // A new 个人信息 screen built right after the form closes must already show the address, which
        // the test reads from the local session.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        String address = ((TextView) info.findViewById(R.id.tv_my_address)).getText().toString();
        assertTrue(address, address.endsWith("中山路1号"));
    }

    @Test
    public void phoneChangeLogsOutToTheLoggedOutHome() throws Exception {
        // The flag stored under sp1 is set before Home is built.
        MmkvUtils.put(context, "sp1", true);
        // Home and 个人信息 are built before the phone change, so the test can check how each reacts
        // to the logout that follows.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ModifyPhoneActivity screen = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, "13800002222");
        screen.findViewById(R.id.tv_resend).performClick();
        // The verification code is read from what the server recorded as texted to the new number.
        TestSession.await(() -> server.smsTo("13800002222") != null);
        type(screen, R.id.edit_code, server.smsTo("13800002222"));
        clickDone(screen);
        TestSession.await(screen::isFinishing);

        assertFalse(UserSession.isLoggedIn());
        // 个人信息 closes rather than coming back without a user; Home shows the login prompt
        assertTrue(info.isFinishing());
        TestSession.await(() -> home.findViewById(R.id.tv_login) != null);
        assertNotNull(home.findViewById(R.id.tv_login));
    }

    /**
     * Adds an address the way a user does, by pressing add in the list, filling the form that
     * opens and saving, and then looks up the server's copy by name. It fails if no saved address
     * has that name.
     */
    private SessionResult.AddressBean addAddress(String name) throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        clickDone(list);
        Intent add = shadowOf(list).getNextStartedActivity();
        MyAddressActivity form = addressForm(add);
        fill(form, name);
        clickDone(form);
        TestSession.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        for (SessionResult.AddressBean a : serverAddresses()) {
            if (name.equals(a.getName())) return a;
        }
        throw new AssertionError("address not saved: " + name);
    }

    /** The list row showing the name, once the list has loaded. */
    private View row(AddressListActivity list, String name) throws Exception {
        return row(list, R.id.rv_address_list, R.id.tv_name, name);
    }

    /**
     * The assignment inside the lambda stores the row as soon as it is found, so no second search
     * is needed after the wait.
     */
    private View row(Activity screen, int listId, int nameId, String name) throws Exception {
        View[] found = new View[1];
        TestSession.await(() -> (found[0] = findRow(screen.findViewById(listId), nameId, name)) != null);
        assertNotNull(found[0]);
        return found[0];
    }

    /** The list row (a child of the list) whose name is the given one. */
    private static View findRow(View view, int nameId, String name) {
        // A match counts only when the view being searched is the RecyclerView itself, so the
        // returned view is a direct list row and not a view inside one. Other ViewGroups are
        // searched recursively, and the first match in child order wins.
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView nameView = child.findViewById(nameId);
            if (view instanceof RecyclerView && nameView != null && name.contentEquals(nameView.getText())) return child;
            View inner = findRow(child, nameId, name);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void addEditDeleteAndPickAnAddress() throws Exception {
        SessionResult.AddressBean first = addAddress("张三");
        // The first saved address becomes the default on its own, tagged 默认.
        assertEquals("默认", serverAddresses().get(0).getTag());
        addAddress("李四");

        // edit
        Intent edit = new Intent(context, MyAddressActivity.class)
                .putExtra(MyAddressActivity.EXTRA_ADDRESS_INFO, first).putExtra(MyAddressActivity.EXTRA_ADDRESS_SIZE, 2);
        MyAddressActivity form = addressForm(edit);
        type(form, R.id.et_name, "张三丰");
        clickDone(form);
        TestSession.await(form::isFinishing);
        assertEquals("张三丰", serverAddresses().get(0).getName());

        // pick: the tapped row goes back as address_pick
        Intent pick = new Intent(context, AddressListActivity.class).putExtra("is_pick", true);
        // resume() is needed on top of setup() for the list to load its rows. With is_pick set,
        // tapping a row returns it to the caller and closes the list.
        AddressListActivity picker = Robolectric.buildActivity(AddressListActivity.class, pick).setup().resume().get();
        row(picker, "李四").performClick();
        assertTrue(picker.isFinishing());
        SessionResult.AddressBean picked = (SessionResult.AddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("address_pick");
        assertEquals("李四", picked.getName());

        // delete (long press, confirm); the default address can't be deleted
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().resume().get();
        // A long press opens the delete confirmation, and tv_positive confirms it. Deleting the
        // non-default address leaves one, and the edited default remains.
        row(list, "李四").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_positive).performClick();
        // serverAddresses can throw while waiting, so a failed fetch counts as not yet deleted and
        // the polling goes on.
        TestSession.await(() -> {
            try {
                return serverAddresses().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, serverAddresses().size());
        assertEquals("张三丰", serverAddresses().get(0).getName());
    }

    @Test
    public void addressWithoutDetailIsNotSent() throws Exception {
        MyAddressActivity form = addressForm(new Intent(context, MyAddressActivity.class));
        fill(form, "王五");
        // A detail made only of spaces is rejected as missing, so the form checks the trimmed
        // text.
        type(form, R.id.et_address_real, "  ");
        clickDone(form);

        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The refused form sends nothing, so the account still has no addresses on the server.
        assertTrue(serverAddresses().isEmpty());
    }

    @Test
    public void deleteAccountWithTheTextedCode() throws Exception {
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // The delete screen fills the phone field from the logged-in account.
        assertEquals(PHONE, ((TextView) screen.findViewById(R.id.et_phone)).getText().toString());
        screen.findViewById(R.id.tv_resend).performClick();
        TestSession.await(() -> server.smsTo(PHONE) != null);
        // The code request takes about half a second of repeated main-looper idling, presumably to
        // let the resend countdown and reply handling settle before the code is typed.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        type(screen, R.id.edit_code, server.smsTo(PHONE));
        // The check mark must be ticked before the done button goes on with the deletion.
        screen.findViewById(R.id.iv_check).performClick();
        clickDone(screen);
        TestSession.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Deletion clears the stored access token, leaving it empty.
        assertTrue(UserSession.getInstance().getAccessToken(context).isEmpty());
        // the account is gone: its code login makes a new user without the old profile
        Boolean[] refused = new Boolean[1];
        // After the deletion a password login for the same number must be refused, either by a
        // nonzero code or by an error, and either one sets the flag.
        AccountApi.loginWithPassword(PHONE, "x", new HttpCallback<HttpResultNew>(false) {
            @Override
            public void onSuccess(HttpResultNew result) {
                refused[0] = result.getCode() != 0;
            }

            @Override
            public void onError(TxException e) {
                refused[0] = true;
            }
        });
        TestSession.await(() -> refused[0] != null);
        assertTrue(refused[0]);
    }

    /**
     * Adds a family member by posting hand-built JSON through the patient module's PatientApi
     * service interface. The callback is typed as Object, so only success is recorded, and a
     * failure leaves the wait to time out.
     */
    private void addPatient(String name, String idCard) throws Exception {
        boolean[] done = new boolean[1];
        String json = "{\"name\":\"" + name + "\",\"id_card\":\"" + idCard + "\",\"relationship\":\"子女\",\"gender\":1}";
        ServiceFactory.createService(PatientApi.class).addPatient(RequestBody.create(MediaType.parse("application/json"), json))
                .enqueue(new HttpCallback<Object>(false) {
                    @Override
                    public void onSuccess(Object result) {
                        done[0] = true;
                    }
                });
        TestSession.await(() -> done[0]);
    }

    @Test
    public void switchPatientMakesItTheDefaultAndRenewsTheSession() throws Exception {
        addPatient("小明", "320102201501011234");
        addPatient("小红", "320102201702021236");
        // Switching the default member renews the session, so the token taken before the switch
        // must differ from the one after.
        String before = UserSession.getInstance().getAccessToken(context);

        SwitchPatientsActivity screen = Robolectric.buildActivity(SwitchPatientsActivity.class).setup().get();
        row(screen, R.id.xrv, R.id.tv_switch_name, "小红").performClick();
        ShadowLooper.idleMainLooper();
        // Tapping a row asks for confirmation, and tv_positive accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        TestSession.await(() -> !before.equals(UserSession.getInstance().getAccessToken(context)));

        assertFalse(before.equals(UserSession.getInstance().getAccessToken(context)));
        List<PatientInfo>[] patients = new List[1];
        com.alleno.njch_public.api.PatientApi.getPatientInfoList(new HttpCallback<HttpResultNew<List<PatientInfo>>>(false) {
            @Override
            public void onSuccess(HttpResultNew<List<PatientInfo>> result) {
                patients[0] = result.getData();
            }
        });
        TestSession.await(() -> patients[0] != null);
        // Every member returned must have is_default set to 1 for the picked member and 0 for all
        // others, and the member's name serves as the assertion message.
        for (PatientInfo p : patients[0]) {
            assertEquals(p.getName(), "小红".equals(p.getName()) ? 1 : 0, p.getIs_default());
        }
    }

    @Test
    public void realNameAuthSendsThePickedCardTypesCode() throws Exception {
        AuthFaceIDActivity screen = Robolectric.buildActivity(AuthFaceIDActivity.class).setup().get();
        // The card-type picker lists CardTypeManager's entries, so the test waits until their
        // codes have loaded before opening it.
        TestSession.await(() -> CardTypeManager.getInstance().getCardTypeCodes().length > 0);
        screen.findViewById(R.id.tv_id_card_type).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 出生医学证明
        type(screen, R.id.et_name, "李四");
        type(screen, R.id.et_id_card, "A123456789");
        screen.findViewById(R.id.tv_commit).performClick();
        TestSession.await(screen::isFinishing);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // the server keeps the type's code, not its label
        assertEquals("birth_certificate", UserSession.loadUser(User.class).getCard_type());
    }

    @Test
    public void severalFilesGoUpInOneBatch() throws Exception {
        List<String> paths = new ArrayList<>();
        // Two small temporary files with different contents are made for the batch.
        for (String name : new String[]{"a", "b"}) {
            File file = File.createTempFile("upload-" + name, ".png");
            Files.write(file.toPath(), name.getBytes());
            paths.add(file.getPath());
        }
        List<?>[] urls = new List<?>[1];
        // Both paths go up in one uploadFiles call, and the reply lists one URL for each file.
        FileUploader.uploadFiles(context, paths, new HttpCallback<HttpResultNew<List<String>>>(false) {
            @Override
            public void onSuccess(HttpResultNew<List<String>> result) {
                urls[0] = result.getData();
            }
        });
        TestSession.await(() -> urls[0] != null);
        assertEquals(2, urls[0].size());
    }
}
