package com.pelmedor.app.iptv.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentalManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void adultContentIsLockedBehindThePinUntilTheCheckIsTurnedOff() {
        ParentalManager parental = new ParentalManager(context);
        assertTrue(parental.isAdultCategory("XXX Movies"));
        assertFalse(parental.isAdultCategory("Sports"));
        assertTrue(parental.verifyPin(ParentalManager.DEFAULT_PIN));

        parental.setPin("4321");
        assertFalse(new ParentalManager(context).verifyPin(ParentalManager.DEFAULT_PIN));
        assertTrue(new ParentalManager(context).verifyPin("4321"));

        parental.setPinEnabled(false);
        assertFalse(new ParentalManager(context).isAdultChannel("Adult 1", "Adultos"));
    }
}
