/*
 * Checks, under Robolectric, the app's rule helpers: which phone numbers pass, which event ids are
 * refused, how an award amount is formatted, and which server time strings parse.
 */
package com.almemex.prophetell.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // Each false case breaks one rule: first digit, ten or twelve digits, a letter. Null gives
        // false rather than an exception.
        assertTrue(AppUtils.isPhoneNumber("13912345678"));
        assertFalse(AppUtils.isPhoneNumber("23912345678"));
        assertFalse(AppUtils.isPhoneNumber("1391234567"));
        assertFalse(AppUtils.isPhoneNumber("139123456789"));
        assertFalse(AppUtils.isPhoneNumber("1391234567a"));
        assertFalse(AppUtils.isPhoneNumber(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankEventIdIsRefused() {
        // An id of only whitespace is refused with IllegalArgumentException, just as null is
        // below.
        EventIdValidator.validate(" ");
    }

    @Test
    public void eventIdIsAccepted() {
        EventIdValidator.validate("12");
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingEventIdIsRefused() {
        EventIdValidator.validate(null);
    }

    @Test
    public void awardIsTheStakesShareOfThePoolLessTheRatios() {
        // 10 of the option's 40 wins a quarter of 200, less 10%.
        assertEquals("45.00", AppUtils.calculateAward(200, 40, 0.05, 0.05, 10));
        // An option with no stakes gives "0.00" instead of failing.
        assertEquals("0.00", AppUtils.calculateAward(200, 0, 0.05, 0.05, 10));
    }

    @Test
    public void serverTimesAreReadAndBadOnesGiveZero() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(AppUtils.parseTimeMillis("2099-12-31 23:59:58"));
        assertEquals(2099, calendar.get(Calendar.YEAR));
        // Calendar months count from zero, so DECEMBER is 11.
        assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH));
        assertEquals(58, calendar.get(Calendar.SECOND));
        // Both an empty string and a day/month/year string give 0 rather than throwing.
        assertEquals(0, AppUtils.parseTimeMillis(""));
        assertEquals(0, AppUtils.parseTimeMillis("31/12/2099"));
    }
}
