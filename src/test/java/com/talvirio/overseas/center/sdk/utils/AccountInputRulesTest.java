/*
 * Calls ValidateUtils' checks directly with accepted and rejected samples; each rejected sample is
 * its own assertion message, so a failure names it.
 */
package com.talvirio.overseas.center.sdk.utils;

import static com.talvirio.overseas.center.sdk.utils.ValidateUtils.checkCode;
import static com.talvirio.overseas.center.sdk.utils.ValidateUtils.checkEmail;
import static com.talvirio.overseas.center.sdk.utils.ValidateUtils.checkMobile;
import static com.talvirio.overseas.center.sdk.utils.ValidateUtils.checkPassword;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the bind, unbind, change and recover screens make before asking the server. */
public class AccountInputRulesTest {
    @Test
    public void codePasswordEmailAndMobile() {
        // A code is exactly six digits after trimming: the padded sample passes, while five or
        // seven digits, a letter, null and empty fail.
        assertTrue(checkCode("012345") && checkCode(" 012345 "));
        for (String bad : new String[]{null, "", "12345", "1234567", "12345a"}) assertFalse(bad, checkCode(bad));
        // The long sample is 12 symbols plus 18 x, exactly 30 characters; 31 characters, a space
        // or a non-ASCII letter fail.
        assertTrue(checkPassword("secret") && checkPassword("a~!@#$._%^*?" + "x".repeat(18)));
        for (String bad : new String[]{null, "abc12", "x".repeat(31), "secret 99", "pässwort"}) assertFalse(bad, checkPassword(bad));
        // A trailing space, subdomains and a long top-level domain are accepted; no dot after the
        // @, or a doubled @, fails.
        assertTrue(checkEmail("bob.smith@mail.example.com") && checkEmail("bob@example.com ") && checkEmail("bob@example.online"));
        for (String bad : new String[]{"", "bob@example", "bob@@example.com"}) assertFalse(bad, checkEmail(bad));
        // Only digits pass; a dash or a leading plus fails.
        assertTrue(checkMobile("5550100"));
        for (String bad : new String[]{null, "", "555-0100", "+15550100"}) assertFalse(bad, checkMobile(bad));
    }
}
