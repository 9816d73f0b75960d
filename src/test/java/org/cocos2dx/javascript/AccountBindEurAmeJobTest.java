/*
 * Uses LoginJob's start to pick the europe_america region and set the inherited player p, then
 * plays login, opens the customer centre and taps both bind rows by view id. It then checks the
 * names shown in the EurAmeCustomerDialog and that both of its rows are disabled.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.talvirio.overseas.center.sdk.dialog.EurAmeCustomerDialog;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Europe-America: binding Google and Facebook from the user centre shows each bound name and locks its row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBindEurAmeJobTest extends LoginJob {
    @Test
    public void bindGoogleAndFacebook() throws Exception {
        start("europe_america").play("Login_sdk", "showCustomerCenter", "tap ll_bind_google", "tap ll_bind_fb");
        assertEquals(EurAmeCustomerDialog.class.getName(), p.topName());
        // Each copywriting view is expected to show the name the bound account returned.
        assertTrue(p.screen().toString(), p.screen().contains("tv_google_bind_copywriting: Google Stand-in"));
        assertTrue(p.screen().toString(), p.screen().contains("tv_facebook_bind_copywriting: Stand-in User"));
        // Every shown dialog is visited, but only EurAmeCustomerDialog instances are checked; each
        // must have both bind rows disabled once bound.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!(d instanceof EurAmeCustomerDialog)) continue;
            assertFalse(d.findViewById(ResourceUtils.getId(d.getContext(), "ll_bind_google")).isEnabled());
            assertFalse(d.findViewById(ResourceUtils.getId(d.getContext(), "ll_bind_fb")).isEnabled());
        }
    }
}
