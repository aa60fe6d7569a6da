/*
 * Keeps process-wide state for the app: a static reference to itself, the Baidu location client,
 * the courier's session fields and permission flags, and the list of open activities. The static
 * reference is set in onCreate, so getInstance returns null until that has run. Session values
 * stay at their defaults (null, 0, false) until the setters fill them. Activities add and remove
 * themselves through registerActivity and unregisterActivity, and finishAllActivities finishes
 * whichever ones are still listed.
 */
package com.evnerel.deliveryman;

import android.app.Activity;
import android.app.Application;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序类: holds the signed-in courier's session and the open activities.
 */
public class XBApplication extends Application {

    /**
     * Set once in onCreate; ApiUrl.of goes through it to read the base url.
     */
    private static XBApplication instance;

    /**
     * 百度定位客户端, shared by LocationHelper.
     */
    public LocationClient locationClient;

    private String accessToken;
    private int userId;
    private String cellphone;
    private boolean sortingPermission;
    private boolean pickupPermission;
    private boolean distributionPermission;
    private boolean groupLeader;

    /**
     * Plain list, so registering one activity twice lists it twice, and each remove call drops one
     * occurrence.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    public static XBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup, so code that runs later in the process can reach the
        // application through getInstance.
        instance = this;
        locationClient = new LocationClient(getApplicationContext());
        // InviteFragment shows its banners through ImageLoader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public boolean isSortingPermission() {
        return sortingPermission;
    }

    public void setSortingPermission(boolean sortingPermission) {
        this.sortingPermission = sortingPermission;
    }

    public boolean isPickupPermission() {
        return pickupPermission;
    }

    public void setPickupPermission(boolean pickupPermission) {
        this.pickupPermission = pickupPermission;
    }

    public boolean isDistributionPermission() {
        return distributionPermission;
    }

    public void setDistributionPermission(boolean distributionPermission) {
        this.distributionPermission = distributionPermission;
    }

    public boolean isGroupLeader() {
        return groupLeader;
    }

    public void setGroupLeader(boolean groupLeader) {
        this.groupLeader = groupLeader;
    }

    /**
     * Screen density, used to scale text sizes given in dp.
     */
    public float getScale() {
        // For example, a density of 2.0 turns a 16 dp size into 32 pixels.
        return getResources().getDisplayMetrics().density;
    }

    public void registerActivity(Activity activity) {
        activities.add(activity);
    }

    public void unregisterActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity (sign-out and exit). A copy is walked, because each activity
     * unregisters itself when destroyed.
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
