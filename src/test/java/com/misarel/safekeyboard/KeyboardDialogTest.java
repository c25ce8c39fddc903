/*
 * Shows a KeyboardDialog on a Robolectric activity, presses its buttons by resource name and
 * counts the listener's update and delete calls. The typed text is read back only through Crypter,
 * which checks both the length limit and that the stored bytes differ from the plain UTF-8 text.
 */
package com.misarel.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {

    private int updates;
    private int deletes;

    /** Job 32: keys typed on the keyboard are kept encrypted, up to the maximum length; delete removes the last one. */
    @Test
    public void typedKeysAreKeptEncryptedUpToTheMaximumLength() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyboardDialog dialog = new KeyboardDialog(activity, null, 0, new UpdateEditTextListener() {
            @Override
            public void update() {
                updates++;
            }

            @Override
            public void delete() {
                deletes++;
            }

            @Override
            public void empty() {
            }
        });
        // With a limit of 3, the fourth key r is dropped, giving three updates and text that
        // decrypts to qwe.
        dialog.setMaxLength(3);
        dialog.show();
        for (String key : new String[] {"q", "w", "e", "r"}) {
            key(activity, dialog, "bangclepay_keyboard_button_" + key).performClick();
        }
        assertEquals(3, updates);
        assertFalse(Arrays.equals("qwe".getBytes(StandardCharsets.UTF_8), dialog.getInputText()));
        assertEquals("qwe", Crypter.getInstance().decryptDes(dialog.getInputText()));

        // Delete drops the last key, one delete call, so qwe becomes qw.
        key(activity, dialog, "bangclepay_keyboard_letter_button_delete").performClick();
        assertEquals(1, deletes);
        assertEquals("qw", Crypter.getInstance().decryptDes(dialog.getInputText()));
    }

    private static Button key(Activity activity, KeyboardDialog dialog, String name) {
        // Ids are resolved by name under Constants.MOTHER_PKGNAME. An unknown name yields id 0,
        // findViewById then gives null, and the click that follows fails.
        return (Button) dialog.findViewById(activity.getResources().getIdentifier(name, "id", Constants.MOTHER_PKGNAME));
    }
}
