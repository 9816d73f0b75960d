package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ListView;

import com.talvirio.overseas.center.sdk.bean.CustomerCenterBean;
import com.talvirio.overseas.center.sdk.dialog.CustomerCenterDialog2;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;
import com.talvirio.stub.server.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account centre of a guest (default region): bind, change password, unbind, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountCentreJobTest {
    private Player p;

    @After
    public void close() {
        if (p != null) p.close();
    }

    @Test
    public void guestBindsChangesPasswordUnbindsAndIsWarnedBeforeLogout() throws Exception {
        p = new Player(true).play("Login_sdk", "tap Guest login", "tap Continue as guest", "tap OK", "showCustomerCenter");
        assertEquals(List.of("Bind Google", "Bind Facebook", "Bind phone number", "Bind email", "Change password"), rows());
        tapRow(p, "Change password");
        assertTrue(p.screen().toString(), p.screen().contains("xianyugame_id_tv_message: Please bind a phone number or email before changing the password"));

        // Bind mobile: the device's country first, then one picked from the list; the countdown runs on the button.
        p.play("tap OK");
        tapRow(p, "Bind phone number");
        assertTrue(p.screen().contains("tv_bind_country_mobile_code: US  +1"));
        p.play("tap ll_country_mobile_onclick", "tap J", "tap Japan", "type xianyugame_bind_email_address 5550100", "tap xianyugame_login_get_captcha");
        assertTrue(p.screen().contains("tv_bind_country_mobile_code: JP  +81"));
        assertTrue(p.screen().toString(), p.screen().stream().anyMatch(s -> s.matches("xianyugame_login_get_captcha: \\d\\ds")));
        p.play("tap xianyugame_id_button_bind");
        assertEquals("Please enter the 6-digit verification code", ShadowToast.getTextOfLatestToast());
        p.play("type xianyugame_login_captcha " + wrong(code("5550100")), "tap xianyugame_id_button_bind");
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        p.play("paste xianyugame_login_captcha 5550100", "tap xianyugame_id_button_bind");
        assertEquals("Bound successfully", ShadowToast.getTextOfLatestToast());
        bind(p, "Bind email", "bob@example.com");
        assertEquals(List.of("Bind Google", "Bind Facebook", "5550100", "bob@example.com", "Change password"), rows());

        // Change password by phone: the code, format and repeat checks come before the server.
        tapRow(p, "Change password");
        p.play("tap ll_change_password_by_phone", "tap xianyugame_login_ucpwd_get_captcha");
        p.play("paste xianyugame_login_ucpwd_captcha 5550100", "type xianyugame_edit_find_pwd_new_pwd abc", "tap xianyugame_find_pwd_change_confirm");
        assertEquals("Password must be 6–30 characters: letters, digits or ~!@#$._%^*?", ShadowToast.getTextOfLatestToast());
        p.play("type xianyugame_edit_find_pwd_new_pwd secret99", "type xianyugame_edit_find_pwd_repeat secret98", "tap xianyugame_find_pwd_change_confirm");
        assertEquals("The two passwords do not match", ShadowToast.getTextOfLatestToast());
        p.play("type xianyugame_edit_find_pwd_repeat secret99", "tap xianyugame_find_pwd_change_confirm");
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());

        // Unbind both (the new token from the password change in use); the rebind dialog that follows is closed.
        tapRow(p, "bob@example.com");
        p.play("tap xianyugame_uc_get_captcha");
        p.play("paste xianyugame_login_uc_unbind_captcha bob@example.com", "tap xianyugame_id_button_unbind");
        assertEquals("Unbound successfully", ShadowToast.getTextOfLatestToast());
        p.play("tap xianyugame_id_close");
        tapRow(p, "5550100");
        p.play("tap xianyugame_uc_get_captcha");
        p.play("paste xianyugame_login_uc_unbind_captcha 5550100", "tap xianyugame_id_button_unbind", "tap xianyugame_id_close");
        assertEquals(List.of("Bind Google", "Bind Facebook", "Bind phone number", "Bind email", "Change password"), rows());

        // A guest with nothing bound is warned before logging out.
        p.play("tap xianyugame_id_button_switch", "tap Cancel");
        assertEquals(CustomerCenterDialog2.class.getName(), p.topName());
        p.play("tap xianyugame_id_button_switch", "tap OK");
        assertEquals("window.onSwitchAccount();", p.js().get(p.js().size() - 1));
    }

    static String code(String to) {
        return SdkServer.start(SdkServer.PORT).sentTo(to);
    }

    static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Binds a phone number or email from the account centre's row with the code the server sent. */
    static void bind(Player p, String row, String target) throws Exception {
        tapRow(p, row);
        p.play("type xianyugame_bind_email_address " + target, "tap xianyugame_login_get_captcha",
                "paste xianyugame_login_captcha " + target, "tap xianyugame_id_button_bind");
    }

    private static ListView list() {
        ListView list = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof CustomerCenterDialog2 && d.isShowing()) list = d.findViewById(ResourceUtils.getId(d.getContext(), "lv_customer_set_up"));
        return list;
    }

    /** What the account centre's rows show: a bound row its name, the others their title. */
    static List<String> rows() {
        List<String> out = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++) {
            CustomerCenterBean bean = (CustomerCenterBean) list.getItemAtPosition(i);
            out.add(TextUtils.isEmpty(bean.getName()) ? bean.getTitle_text() : bean.getName());
        }
        return out;
    }

    /** Scrolls the account centre's list to the row, as a person would, and taps it. */
    static void tapRow(Player p, String text) throws Exception {
        p.play("scroll lv_customer_set_up " + text, "tap " + text);
    }
}
