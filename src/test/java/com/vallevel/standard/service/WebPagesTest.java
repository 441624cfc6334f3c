/*
 * Drives the app's service screen and its on-device HTTP server under Robolectric, then talks to
 * that server over loopback HTTP. Every test gets the same setup: MainActivity is launched, the
 * test waits for LoginWebActivity to appear, and then it polls until HttpService reports running;
 * afterwards host.stop() shuts everything down. Tests that need data put it in the database first
 * through UserDao or QuestionRepository. They then fetch pages with open(), which turns off
 * redirect following so that a 301 response and its Location header can be checked directly.
 */
package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.annotation.UserDao;
import app.database.repository.QuestionRepository;

import com.vallevel.host.AppHost;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.activity.MainActivity;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.contract.UserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The on-device server's pages for browsers, and the service screen that shows where they are. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    final AppHost host = new AppHost();
    LoginWebActivity screen;
    int port;

    @Before
    public void startServer() throws Exception {
        port = host.servicePort;
        host.app().startActivity(new Intent(host.app(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        screen = (LoginWebActivity) host.runUntil(LoginWebActivity.class, 10000);
        // Polls at most 100 times, 100 ms apart through host.run, so for up to about 10 s. Nothing
        // here fails if the server never reports running.
        for (int t = 0; t < 100 && !HttpService.isRunning(); t++) host.run(100);
    }

    @After
    public void stopServices() {
        host.stop();
    }

    @Test
    public void serviceScreenShowsTheServersAddress() throws Exception {
        // Lets the screen run for 1.5 s through host.run before its address and state fields are
        // read.
        host.run(1500);
        assertEquals("http://127.0.0.1:" + port + "/Login", ((TextView) screen.findViewById(R.id.serverAddressText)).getText().toString());
        assertEquals(screen.getString(R.string.service_state_running), ((TextView) screen.findViewById(R.id.serverStateText)).getText().toString());
    }

    @Test
    public void loginPageLogsInWithTheServersUsers() throws Exception {
        // The stored password is the Utils.sha256 hash of "secret", while the form below posts the
        // plain text. A login therefore succeeds only if the server hashes the posted password the
        // same way.
        new UserDao(host.app()).saveUser(new UserInfo("u1", "amy", "Amy", null, "s1", "Student", Utils.sha256("secret")));
        HttpURLConnection page = open("Login");
        assertEquals(200, page.getResponseCode());
        String html = read(page.getInputStream());
        assertTrue(html.contains("action=\"/Account/Login\"") && html.contains("name=\"UserName\"") && html.contains("name=\"Password\""));

        // A good login redirects to /Sessions and a bad one back to /Login with the message
        // URL-encoded, spaces as '+'. postLogin has already asserted the 301 for both.
        assertEquals("/Sessions", postLogin("UserName=amy&Password=secret").getHeaderField("Location"));
        assertEquals("/Login?message=The+user+name+or+password+provided+is+incorrect.",
                postLogin("UserName=amy&Password=wrong").getHeaderField("Location"));
        assertTrue(read(open("Sessions").getInputStream()).contains("/api/session/option/Active/paging"));
    }

    @Test
    public void contentPageShowsAStoredContent() throws Exception {
        new QuestionRepository(host.app()).saveQuestionBase(new QuestionBase("q1", null, "Text",
                "{\"id\":\"q1\",\"title\":\"Rivers\",\"body\":\"<p>Name three rivers.</p>\"}"));
        HttpURLConnection page = open("content/html/q1?sessionid=s1");
        assertEquals(200, page.getResponseCode());
        // The page itself holds no question body. It carries the script expression that turns its
        // last path segment, q1 here, into /api/question/q1, and that API call is checked below.
        assertTrue(read(page.getInputStream()).contains("\"/api/question/\" + location.pathname.split(\"/\").pop()"));
        HttpURLConnection content = open("api/question/q1");
        assertEquals(200, content.getResponseCode());
        assertEquals("<p>Name three rivers.</p>", new JSONObject(read(content.getInputStream())).getString("body"));
        // An id with no stored question answers 400, not 404.
        assertEquals(400, open("api/question/q2").getResponseCode());
    }

    HttpURLConnection open(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
        // With following off, a redirect comes back as it is, so postLogin can check the 301 and
        // read its Location.
        c.setInstanceFollowRedirects(false);
        return c;
    }

    HttpURLConnection postLogin(String form) throws Exception {
        HttpURLConnection c = open("Account/Login");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        // getResponseCode sends the request. The server must answer 301 whether the credentials
        // are right or wrong.
        assertEquals(301, c.getResponseCode());
        return c;
    }

    static String read(InputStream in) {
        // The \A delimiter makes the whole stream a single token. An empty body has no token, so
        // it reads as "".
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
