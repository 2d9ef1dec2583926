// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): reports what Android's
// LocationManager knows, the newest last known position of the GPS (if the option opens GPS) and
// network providers, in the option's coordinate type, with the address Android's Geocoder gives (if the
// option asks for one). start() gives one fix, and one every scanSpan ms when scanSpan >= 1000, until
// stop(); listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * start() posts locate to the main thread. locate takes the option of that moment and runs fix on
 * the one daemon worker that all clients share. The result comes back through the main handler and
 * is dropped unless the run still matches. If the run matches and scanSpan is at least 1000,
 * locate is posted again after that delay. Unlike the Baidu SDK, which works out positions itself,
 * a device with no cached position here only ever gives 4.9E-324 fixes.
 */
public class LocationClient {
    private static volatile boolean agreePrivacy;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bd-location");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    /**
     * Counts start() calls, so fixes of an earlier run are not delivered after stop()/start().
     */
    private int run;

    /**
     * Must be called with true before a client is made.
     */
    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("LocationClient.setAgreePrivacy(true) was not called");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisRun = ++run;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                locate(thisRun);
            }
        });
    }

    public void stop() {
        started = false;
        run++;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void locate(final int thisRun) {
        final LocationClientOption current = option;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = fix(current);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started || thisRun != run) {
                            return;
                        }
                        for (BDAbstractLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                        int span = current.getScanSpan();
                        if (started && thisRun == run && span >= 1000) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    locate(thisRun);
                                }
                            }, span);
                        }
                    }
                });
            }
        });
    }

    private BDLocation fix(LocationClientOption current) {
        Location known = lastKnownLocation(current.isOpenGps());
        if (known == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
        double[] converted = CoordinateTransform.fromWgs84(known.getLatitude(), known.getLongitude(), current.getCoorType());
        // The address comes from Android's Geocoder, not from Baidu's reverse geocoding. It is
        // null when Geocoder.isPresent() is false or the lookup throws. The fallback joins the
        // parts with no separator, so country and city run together.
        String address = current.isNeedAddress() ? address(known.getLatitude(), known.getLongitude()) : null;
        return new BDLocation(converted[0], converted[1], address);
    }

    private Location lastKnownLocation(boolean withGps) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        List<String> providers = new ArrayList<>();
        if (withGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location newest = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for this provider, or no such provider
            }
        }
        return newest;
    }

    @SuppressWarnings("deprecation")
    private String address(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getMaxAddressLineIndex() >= 0 && !TextUtils.isEmpty(address.getAddressLine(0))) {
                return address.getAddressLine(0);
            }
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{address.getCountryName(), address.getAdminArea(), address.getLocality(),
                    address.getSubLocality(), address.getThoroughfare(), address.getFeatureName()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(part);
                }
            }
            return text.length() == 0 ? null : text.toString();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
