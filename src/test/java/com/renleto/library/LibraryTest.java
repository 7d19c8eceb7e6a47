/*
 * Unit checks for three library helpers: the MD5 text form and its null handling, which strings
 * StringUtils treats as empty, and the toast length ToastUtils uses.
 */
package com.renleto.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.renleto.library.encrypt.MD5;
import com.renleto.library.utils.StringUtils;
import com.renleto.library.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void md5IsLowercaseHex() {
        // a digest with bytes under 0x10 keeps their leading zeros
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5.encode("a"));
        // A null input gives null rather than the digest of some text.
        assertNull(MD5.encode(null));
    }

    @Test
    public void nullTextIsEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // The four-letter text null counts as empty as well, not only null and "".
        assertTrue(StringUtils.isEmpty("null"));
        assertFalse(StringUtils.isEmpty("text"));
    }

    @Test
    public void toastIsShort() {
        ToastUtils.show(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // show uses Toast.LENGTH_SHORT, as read back from the shadow's latest toast.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
