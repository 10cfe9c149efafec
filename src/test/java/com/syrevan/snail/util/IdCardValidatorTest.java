/*
 * Checks one case: an 18-character ID whose last character, X, matches its check code is accepted.
 * The same ID with a different last digit is refused, and so are a 15-character and a 10-character
 * string.
 */
package com.syrevan.snail.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {

    @Test
    public void acceptsAnIdWhoseCheckCodeMatchesAndRefusesOthers() {
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertFalse(IdCardValidator.isValidIdCard("110105194912310021"));
        assertFalse(IdCardValidator.isValidIdCard("110105491231002"));
        assertFalse(IdCardValidator.isValidIdCard("1101051949"));
    }
}
