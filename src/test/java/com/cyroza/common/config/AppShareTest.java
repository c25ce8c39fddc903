/*
 * Checks AppShare's static set, get and remove against the app's preferences under Robolectric. A
 * read returns the stored value in the type of the default, and a key that is missing, removed or
 * set to null reads as the default.
 */
package com.cyroza.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppShare keeps values across reads in the app's preferences, read back as the default's type. */
@RunWith(RobolectricTestRunner.class)
public class AppShareTest {

    @Test
    public void storedValuesReadBackAsTheDefaultsType() {
        AppShare.set("USERID", "1001");
        AppShare.set("storeid", 77L);
        AppShare.set("is_login", true);
        // This int is read back below with a long default, so 2 comes back as Long 2.
        AppShare.set("generalizeType", 2);

        assertEquals("1001", AppShare.get("USERID", "0"));
        assertEquals(Long.valueOf(77L), AppShare.get("storeid", 0L));
        assertTrue(AppShare.get("is_login", false));
        // stored as an int, read with a long default
        assertEquals(Long.valueOf(2L), AppShare.get("generalizeType", 0L));
    }

    @Test
    public void missingOrRemovedKeysGiveTheDefault() {
        assertEquals("0", AppShare.get("never_set", "0"));
        AppShare.set("token", "abc");
        AppShare.remove("token");
        assertEquals("", AppShare.get("token", ""));
        AppShare.set("flag", true);
        // Setting null acts like remove, so the read falls back to the default false.
        AppShare.set("flag", null);
        assertFalse(AppShare.get("flag", false));
    }
}
