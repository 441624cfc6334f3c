package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 19-22: the library tab's course books, their details and lessons, download, stop and delete. */
@RunWith(RobolectricTestRunner.class)
public class CourseBooksTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void stop() {
        host.stop();
        if (cloud != null) cloud.stop();
    }

    /** Logs in through the login screen and opens the library tab. */
    CourseBookListFragment library(String user) throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordText)).setText(user + "-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        MainActivityV4 main = (MainActivityV4) host.runUntil(MainActivityV4_.class, 60000);
        main.findViewById(R.id.libraryBtn).performClick();
        CourseBookListFragment list = null;
        for (int i = 0; i < 600 && (list == null || list.adapter == null || list.adapter.getFilteredItems().isEmpty()); i++) {
            host.run(50);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseBookListFragment) list = (CourseBookListFragment) f;
            }
        }
        return list;
    }

    @Test
    public void theLibraryListsTheUsersBooks() throws Exception {
        CourseBookListFragment list = library("amy");
        List<CourseBookSimpleResponse> books = list.adapter.getFilteredItems();
        assertEquals(1, books.size());
        assertEquals("Math Book 1", books.get(0).getTitle());
    }
}
