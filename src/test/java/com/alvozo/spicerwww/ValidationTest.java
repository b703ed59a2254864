/*
 * Pins down the field rules of Validation with fixed inputs: length bounds for mobile numbers, a
 * leading-digit rule for full numbers and Aadhaar numbers, null and empty handling for names and
 * text, and the presence of an @ in emails.
 */
package com.alvozo.spicerwww;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvozo.spicerwww.helper.Validation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the customer details screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void mobileChecksLengthOnly() {
        // Six and thirteen characters pass while five and fourteen fail, which fixes
        // isValidMobile's bounds at 6 to 13; "123456" passing shows that the first digit is not
        // checked.
        assertTrue(Validation.isValidMobile("123456"));
        assertTrue(Validation.isValidMobile("1234567890123"));
        assertFalse(Validation.isValidMobile("12345"));
        assertFalse(Validation.isValidMobile("12345678901234"));
        // Both inputs have ten digits, so the refusal of the second comes from its leading 5
        // rather than from its length.
        assertTrue(Validation.isValidMobileNumber("9876543210"));
        assertFalse(Validation.isValidMobileNumber("5876543210"));
    }

    @Test
    public void nameAndEmptyText() {
        // One character is enough, and empty and null both fail, so isValidName must cope with
        // null.
        assertTrue(Validation.isValidName("A"));
        assertFalse(Validation.isValidName(""));
        assertFalse(Validation.isValidName(null));
        // Only a zero-length string counts as empty; a single space counts as text, so nothing is
        // trimmed.
        assertTrue(Validation.isTextEmpty(""));
        assertFalse(Validation.isTextEmpty(" "));
    }

    @Test
    public void aadhaarAndEmail() {
        // Twelve digits starting with 2 pass, while a leading 1 or a thirteenth digit fails.
        assertTrue(Validation.isAdharValidName("234567890123"));
        assertFalse(Validation.isAdharValidName("123456789012"));
        assertFalse(Validation.isAdharValidName("2345678901234"));
        assertTrue(Validation.isValidEmail("ravi@example.com"));
        // Without an @ the address fails, as does an empty string.
        assertFalse(Validation.isValidEmail("ravi.example.com"));
        assertFalse(Validation.isValidEmail(""));
    }
}
