// The app's side of a Zoom session, for the meeting screens: the session, the signed-in user and
// school, their settings and cookies (each as JSON), and which meeting screen to open.
package com.vallevel.standard.activity;

interface ISessionContentAidlInterface {
    String getSession();
    String getSystemSettingPath();
    String getUserInfo();
    String getSchoolInfo();
    String getColorConfigs();
    String getCookieStore();
    String getCustomLabels();
    String getCultures();
    int getZoomType();
    void gotoLogin();
}
