/*
 * Holds app-wide state: references to current activities and the user list, the route controllers,
 * a lazily created ZoomInfo and a cache of toasts. attachBaseContext installs MultiDex first, then
 * onCreate forces the English locale and builds the controller list. getControllers therefore
 * returns null until onCreate has run. Other components reach this state by casting the
 * application context, as BootBroadcastReceiver does for loginWebActivity.
 */
package com.vallevel.standard.service.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.activity.MainActivity;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.ZoomInfo;
import com.vallevel.standard.service.nanohttpd.UserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppApplication extends Application {

    public Activity activity;

    public LoginWebActivity loginWebActivity;
    public MainActivity mainActivity;
    public UserList userList;
    private List<Controller> controllers;
    ZoomInfo zoomInfo;

    /**
     * Creates a ZoomInfo on first use; after setZoomInfo(null), the next call makes a fresh one
     * instead of returning null.
     */
    public ZoomInfo getZoomInfo() {
        if(zoomInfo == null) zoomInfo = new ZoomInfo();
        return  zoomInfo; }
    public void setZoomInfo(ZoomInfo zoomInfo) { this.zoomInfo = zoomInfo; }
    /**
     * Holds at most one Toast per duration value, keyed by the duration as a decimal string.
     */
    private HashMap<String, Toast> toastMap = new HashMap<>();

    /**
     * Reuses the cached Toast for a duration and only swaps its text, so repeated calls update one
     * toast instead of creating new ones. For example, two calls with duration 1 both use the
     * entry under key "1".
     */
    public void showToast(String text, int duration) {
        Toast toast ;
        if(toastMap.containsKey( Integer.toString(duration) )){
            toast = toastMap.get( Integer.toString(duration) ) ;
            toast.setText(text);
        }
        else{
            toast = Toast.makeText(AppApplication.this, text, duration) ;
            toastMap.put( Integer.toString(duration) , toast ) ;
        }
        toast.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load.
        MultiDex.install(this);
    }

    public List<Controller> getControllers() { return controllers; }

    /**
     * Replaces the list with new instances on each call: the twelve api controllers, then the two
     * web controllers.
     */
    public void  registerControllers() {
        controllers = new ArrayList<>();
        controllers.add(new com.vallevel.standard.service.controller.api.AccountController());
        controllers.add(new com.vallevel.standard.service.controller.api.AnswerController());
        controllers.add(new com.vallevel.standard.service.controller.api.AppController());
        controllers.add(new com.vallevel.standard.service.controller.api.CourseBookController());
        controllers.add(new com.vallevel.standard.service.controller.api.DownProgressController());
        controllers.add(new com.vallevel.standard.service.controller.api.LoginController());
        controllers.add(new com.vallevel.standard.service.controller.api.ProfileController());
        controllers.add(new com.vallevel.standard.service.controller.api.QuestionController());
        controllers.add(new com.vallevel.standard.service.controller.api.SchoolController());
        controllers.add(new com.vallevel.standard.service.controller.api.SessionController());
        controllers.add(new com.vallevel.standard.service.controller.api.StudentController());
        controllers.add(new com.vallevel.standard.service.controller.api.TagController());
        controllers.add(new com.vallevel.standard.service.controller.web.AccountController());
        controllers.add(new com.vallevel.standard.service.controller.web.ContentController());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // Pushes the locale through updateConfiguration so resources resolve in English whatever
        // the device setting; this happens before controllers are registered.
        config.locale = Locale.ENGLISH;
        resources.updateConfiguration(config, dm);
        registerControllers();
    }
}
