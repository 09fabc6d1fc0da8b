/*
 * Robolectric tests of the country code that EpicCircle requests on its first resume, read from
 * the "EpicCircle country=" log lines. They cover an answer taken straight from a non-US locale
 * and a SIM country under the default US locale. They also cover the location permission asked
 * once and denied, a granted permission with a geocoded last location, and a language-only locale.
 * A permission answer is given by granting it in the shadow application, or not, and then pausing
 * and resuming the activity.
 */
package com.brivitra.clash3d.mutil;

import static com.brivitra.clash3d.EpicCircleTest.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brivitra.clash3d.EpicCircle;
import com.brivitra.clash3d.EpicCircleTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The country code that EpicCircle's start looks up. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    /**
     * The two permissions the lookup requests, in this order.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** A geocoder that places every location in Japan. */
    @Implements(Geocoder.class)
    public static class JapanGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.JAPAN);
            // Lower case, yet the test expects JP, so the code reaches ongetCountry upper-cased.
            address.setCountryCode("jp");
            return Collections.singletonList(address);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void localeCountryIsAnsweredAtOnce() {
        EpicCircle act = EpicCircleTest.start();

        // fr-rFR gives the locale country FR, answered during setup with no permission request.
        assertEquals(Arrays.asList("EpicCircle country=FR"), logs("EpicCircle country="));
        assertNull(shadowOf(act).getLastRequestedPermission());
    }

    @Test
    public void usLocaleTakesTheSimCountry() {
        // Under the US locale, the SIM country "de" gives DE.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
        EpicCircleTest.start();

        assertEquals(Arrays.asList("EpicCircle country=DE"), logs("EpicCircle country="));
    }

    @Test
    public void permissionIsAskedOnceAndDeniedGivesTheLocale() {
        EpicCircle first = EpicCircleTest.start();
        EpicCircle second = EpicCircleTest.start();

        // Only the first activity asks; the second, started in the same test, doesn't ask again.
        assertArrayEquals(LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(second).getLastRequestedPermission());
        // Each activity still logs the locale's US once.
        assertEquals(Arrays.asList("EpicCircle country=US", "EpicCircle country=US"), logs("EpicCircle country="));
    }

    @Test
    @Config(shadows = JapanGeocoder.class)
    public void grantedPermissionGivesTheCountryOfTheLastKnownLocation() {
        // A last known location from the passive provider, which JapanGeocoder turns into jp.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, new Location(LocationManager.PASSIVE_PROVIDER));
        // The activity is resumed before the permission dialog covers it, and resumed again after.
        ActivityController<EpicCircle> controller = Robolectric.buildActivity(EpicCircle.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing yet: the lookup waits for the permission answer.
        assertEquals(0, logs("EpicCircle country=").size());

        shadowOf(app()).grantPermissions(LOCATION);
        // Pausing and resuming plays the dialog closing, after which the granted permission yields
        // the geocoded country.
        controller.pause().resume();

        assertEquals(Arrays.asList("EpicCircle country=JP"), logs("EpicCircle country="));
    }

    @Test
    @Config(qualifiers = "vi")
    public void vietnameseWithoutCountryGivesVN() {
        // The location permission is denied: the activity resumes without it.
        Robolectric.buildActivity(EpicCircle.class).setup().pause().resume();

        // "vi" has no region, so the locale has no country; the expected VN comes from the
        // language.
        assertEquals(Arrays.asList("EpicCircle country=VN"), logs("EpicCircle country="));
    }
}
