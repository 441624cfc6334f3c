// The app's side of a live Zoom meeting, for the meeting screen: the live session, the hub
// address, the signed-in user and the cookies (each as JSON where not a plain string).
package com.vallevel.standard.activity;

interface IMainAidlInterface {
    String getLiveSession();
    String getSystemSettingPath();
    String getUserInfo();
    String getCookieStore();
}
