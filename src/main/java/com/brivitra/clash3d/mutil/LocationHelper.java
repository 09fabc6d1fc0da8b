/*
 * Works out a country code by trying sources in turn. The configuration locale is accepted at once
 * unless it is US or GB; next come the SIM, CDMA home operator or network country from
 * TelephonyManager; then the last passive location, reverse-geocoded. The locale, or a code
 * derived from its language, is the final fallback. getCountryCode returns the code and also
 * passes it to the IFGetCountry callback, except when it asks for location permissions on API 23+.
 * In that case it raises a request count in ShareBase, registers for activity lifecycle callbacks,
 * sets statusGetCountrycode to 1 and returns "2"; onActivityResumed later delivers the code
 * through the callback. hasPermission and the case helpers read mApplication, so getCountryCode
 * must set it before they run.
 */
package com.brivitra.clash3d.mutil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivitra.clash3d.sharepre.ShareBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationHelper implements Application.ActivityLifecycleCallbacks
{

    private static final String TAG = "mysdk";

    /**
     * Used only to request permissions; when it is null the request branch is skipped and the
     * location is read directly.
     */
    private Activity mActivity = null;
    private Application mApplication;
    private IFGetCountry mCb;
    /**
     * onActivityResumed acts only when this is 1 and resets it to 0, so one permission request
     * yields one callback.
     */
    private int statusGetCountrycode = 0; // 0:not thing,1.request permisstion



    public LocationHelper(final Activity mA)
    {
        mActivity = mA;
    }

    /**
     * Every path except the permission request calls icb, when it is non-null, with the same value
     * it returns; the request path returns "2" and calls icb later from onActivityResumed.
     */
    public String getCountryCode(Application a, boolean allowrequestPermission, IFGetCountry icb)
    {
        try
        {
            Log.d(TAG, "getCountryCode start");


            // Reset first so that a lifecycle callback still registered from an earlier call does
            // nothing unless this call requests permission again.
            statusGetCountrycode =0;

            mCb = icb;
            mApplication = a;

            //case1
            String cc = getCountryCodeCase1(false);
            // Example: a locale country of "FR" is returned at once, while "US", "GB" or an empty
            // country falls through to the SIM check.
            if (cc != null && cc.length() > 0 )
            {
                if ( cc.toUpperCase().equals("US") )
                {

                }else
                if ( cc.toUpperCase().equals("GB") )
                {

                }else
                {
                    if ( mCb != null)
                        mCb.ongetCountry(cc);
                    return cc;
                }
            }

            //case2
            cc = getCountryCodeCase2();
            if (cc != null && cc.length() > 0 )
            {
                if ( mCb != null)
                    mCb.ongetCountry(cc);
                return cc;
            }

            //case3
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                int countRequest=0;
                if ( allowrequestPermission)
                {
                    countRequest = ShareBase.getInt(mApplication, "count_request_per", 0);
                    if (countRequest>=1) allowrequestPermission = false;// request permission at most once

                }

                if ( allowrequestPermission == false )
                {
                    // A permission granted on an earlier run still lets the location answer first.
                    if (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        cc = getCountryCodeCase3();
                    }
                    // cc may still hold the empty result from the SIM check here, so an empty
                    // location result falls back to the locale with language mapping.
                    if ( cc == null || cc.length() == 0)
                    {
                        cc = getCountryCodeCase1(true);
                    }
                    if ( mCb != null)
                        mCb.ongetCountry(cc);
                    return cc;
                }else
                {
                    //request location
                    {
                        // The instance can serve several calls, and onActivityResumed reads
                        // permissionsToRequest, so all three lists are rebuilt for each request.
                        permissions.clear();
                        permissionsRejected.clear();
                        permissionsToRequest.clear();

                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

                        for (int i=0; i<permissions.size();i++)
                        {
                            if ( !hasPermission(permissions.get(i)))
                            {
                                permissionsToRequest.add(permissions.get(i));
                            }

                        }

                        // When both permissions are already held or there is no activity, nothing
                        // is requested and the code below reads the location directly.
                        if(permissionsToRequest.size() > 0 && mActivity != null)
                        {
                            Log.d(TAG,"getCountryCode request permistion");
                            locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
                            // The count is raised before the request, so a dismissed dialog still
                            // uses up the one allowed request.
                            ShareBase.setInt(mApplication, "count_request_per", countRequest+1);
                            // The grant result is not read here; onActivityResumed checks the
                            // permissions again when an activity next resumes, for instance after
                            // the dialog closes.
                            mActivity.requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
                            mApplication.registerActivityLifecycleCallbacks(this);
                            statusGetCountrycode =1;
                            // "2" marks that the real code will come through the callback.
                            return "2";
                        }



                    }

                    cc = getCountryCodeCase3();
                    if ( cc == null || cc.length() == 0)
                    {
                        cc = getCountryCodeCase1(true);
                    }
                    if ( mCb != null)
                        mCb.ongetCountry(cc);
                    return cc;


                }

            }else // canotrequst per
            {
                cc = getCountryCodeCase3();
                if ( cc == null || cc.length() == 0)
                {
                    cc = getCountryCodeCase1(true);
                }
                if ( mCb != null)
                    mCb.ongetCountry(cc);
                return cc;
            }



        } catch (Exception ex)
        {
            // Any failure above falls back to the locale, mapping the language when the locale has
            // no country.
            Log.e(TAG,"getCountryCode ex="+ex.toString());

            String cc = getCountryCodeCase1(true);
            if ( mCb != null)
                mCb.ongetCountry(cc);
            return cc;
        }
    }

    /**
     * Request code passed to requestPermissions.
     */
    private final static int ALL_PERMISSIONS_RESULT = 1011;
    

    /**
     * Set before a permission request or created on demand by getCountryCodeCase3, which then
     * reuses it.
     */
    LocationManager locationManager;

    /**
     * Filled by onActivityResumed with the requested permissions that are still not granted; any
     * entry sends the result to the locale fallback.
     */
    private ArrayList<String> permissionsRejected = new ArrayList();
    private ArrayList<String> permissionsToRequest = new ArrayList();
    private ArrayList<String> permissions = new ArrayList();


    /**
     * Reads the country of the primary locale, using getLocales().get(0) from API 24 and the
     * single locale before that. With usedefault and an empty country, the language goes through
     * getCountryCodeFromLangCode, so "vi" gives "VN" and "de" gives "DE" after upper-casing. An
     * exception returns "".
     */
    @SuppressLint("NewApi")
    private String getCountryCodeCase1(boolean usedefault)
    {
        try
        {
            Log.d(TAG,"getCountryCode case1");

            String ln, cc;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ln = mApplication.getResources().getConfiguration().getLocales().get(0).getLanguage();
                cc = mApplication.getResources().getConfiguration().getLocales().get(0).getCountry();
            } else {
                ln =mApplication.getResources().getConfiguration().locale.getLanguage();
                cc = mApplication.getResources().getConfiguration().locale.getCountry();
            }

            if(  (cc == null || (cc != null && cc.length() == 0)) && usedefault)
            {
                Log.d(TAG,"getCountryCode case1 lang="+ln);
              cc = getCountryCodeFromLangCode(ln);

            }

            Log.d(TAG,"getCountryCode case1="+cc);
            return cc.toUpperCase();
        }catch (Exception ex)
        {
            Log.d(TAG,"getCountryCode case1 ex="+ex.toString());
            ex.printStackTrace();
        }


        Log.d(TAG,"getCountryCode case1 1");
        return "";
    }

    /**
     * A SIM country ISO of exactly two characters wins. Otherwise CDMA phones use
     * getCDMACountryIso and other phones the network country ISO, which must also be two
     * characters. Results are upper-cased, and anything else, or an exception, returns "".
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private String getCountryCodeCase2()
    {
        try
        {
            Log.d(TAG,"getCountryCode case2");


            TelephonyManager telephonyManager = (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String cc = telephonyManager.getSimCountryIso();


                if (cc != null && cc.length() == 2) { // SIM country code is available
                    cc = cc.toUpperCase();
                    Log.d(TAG,"getCountryCode case2="+cc);
                    return cc;


                }else
                if (cc == null || cc.length() != 2)
                {
                    cc = null;

                    if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
                    {
                        cc = getCDMACountryIso();
                    } else {
                        cc = telephonyManager.getNetworkCountryIso();
                    }
                    if (cc != null && cc.length() == 2) {
                        cc = cc.toUpperCase();
                        Log.d(TAG,"getCountryCode case2 1="+cc);
                        return cc;
                    }
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
            Log.e(TAG,"getCountryCode case2 err="+e.toString());

        }


        Log.d(TAG,"getCountryCode case2 2");
        return "";
    }

    //use location
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private String getCountryCodeCase3()
    {
        try
        {
            Log.d(TAG,"getCountryCode case3");

            if (locationManager == null)
            {
                locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
            }

            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            if (location != null)
            {
                Geocoder geo = new Geocoder(mApplication, Locale.getDefault());
                List<Address> addresses = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                Address ad = addresses.get(0);
                String cc =  ad.getCountryCode().toUpperCase();
                Log.d(TAG,"getCountryCode case3="+cc);
                return cc;
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e(TAG,"getCountryCode case3 err="+ex.toString());

        }

        Log.d(TAG,"getCountryCode case3 1");
        return "";
    }


    /**
     * Reads the system property "ro.cdma.home.operator.numeric" by reflection on
     * android.os.SystemProperties, parses its first three characters as a number and maps that
     * number through the fixed table below. Numbers not in the table return "".
     */
    private static String getCDMACountryIso()
    {

        try {
            Log.d(TAG, "getCDMACountryIso");
            final int MCC_LENGTH = 3;
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method method_get = SystemProperties.getMethod("get", new Class<?>[] {String.class });

            String mcc = (String) method_get.invoke(SystemProperties, new Object[] {"ro.cdma.home.operator.numeric"});

            // Example: a value starting with "310" parses to 310 and returns "US". A value shorter
            // than three characters, or one that is not numeric, throws an exception the catch
            // below does not list; getCountryCodeCase2 catches it and returns "".
            int mcci=Integer.parseInt(mcc.substring(0, MCC_LENGTH));
            Log.d(TAG,"getCDMACountryIso mcc="+mcci);
            switch (mcci)
            {
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 330:
                    return "PR";
                case 255:
                    return "UA";
                case 414:
                    return "MM";
                case 452:
                    return "VN";
                case 450:
                    return "KR";
                case 619:
                    return "SL";
                case 455:
                    return "MO";
                case 262:
                    return "DE";
                case 247:
                    return "LV";
                case 634:
                    return "SD";
                case 283:
                    return "AM";
                case 232:
                    return "AT";
                case 204:
                    return "NL";
                case 434:
                    return "UZ";
                case 460:
                    return "CN";
                default:
                    break;
            }
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException
                | NullPointerException ignored) {

        }



        Log.d(TAG,"getCDMACountryIso return empty");
        return "";
    }

    /**
     * Lower-cases the language and maps only "vi" to "VN"; any other language comes back
     * lower-case for the caller to upper-case, and null becomes "".
     */
    private static String getCountryCodeFromLangCode(String s)
    {
        try
        {
            if (s == null) s = "";

            s = s.toLowerCase();
            switch (s)
            {
                case "vi":
                {
                    s = "VN";
                    break;
                }
            }


        }catch (Exception ex){}

        return s;
    }

    /**
     * Returns a new list holding the entries of wantedPermissions that hasPermission reports as
     * missing.
     */
    private ArrayList<String> permissionsToRequest(ArrayList<String> wantedPermissions) {
        ArrayList<String> result = new ArrayList<>();

        for (String perm : wantedPermissions) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }


    /**
     * Reads mApplication, so getCountryCode must have set it first.
     */
    private boolean hasPermission(String permission)
    {
        // Below API 23, permissions are granted at install time, so they count as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mApplication.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }






    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * Runs once per registration because it unregisters first, and any activity that resumes ends
     * the wait, not only mActivity.
     */
    @Override
    public void onActivityResumed(Activity activity) {

        try
        {
            Log.d(TAG,"onActivityResumed");
            mApplication.unregisterActivityLifecycleCallbacks(this);
            if ( statusGetCountrycode== 1)
            {
                statusGetCountrycode =0;
                String cc="";
                // permissionsRejected was cleared when the request was made, so it holds only the
                // permissions refused in this request.
                for (String perms : permissionsToRequest)
                {
                    if (!hasPermission(perms))
                    {
                        permissionsRejected.add(perms);
                    }
                }

                // With both permissions granted, the location is tried first and then the locale;
                // after any refusal only the locale is used.
                if (permissionsRejected.size() == 0)
                {
                    Log.d(TAG,"per ok");
                    cc = getCountryCodeCase3();
                    if ( cc == null || cc.length() == 0)
                    {
                        cc = getCountryCodeCase1(true);
                    }

                }else
                {
                    cc = getCountryCodeCase1(true);
                }


                mCb.ongetCountry(cc);

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();

            // statusGetCountrycode is still 1 here only when the failure came before it was reset,
            // such as in the unregister call; the locale code is then sent so the caller still
            // gets an answer.
            try
            {
                mApplication.unregisterActivityLifecycleCallbacks(this);

            }
            catch (Exception ex2) {
            }

            if ( statusGetCountrycode== 1)
            {
                statusGetCountrycode =0;
                String cc = getCountryCodeCase1(true);
                if ( mCb != null)
                    mCb.ongetCountry(cc);
            }

        }


    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity)
    {


    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
