/*
 * Checks the on-device server that the app starts at launch, over loopback HTTP and over its
 * WebSocket on the next port, together with the repository rules behind some routes. Setup
 * launches the app through AppHost and waits until HttpService reports running; teardown stops the
 * services so the next test's server can bind the ports again. Rows written straight into the
 * repositories through Utils.context are then read back through the routes, so the tests rely on
 * the server and the repositories sharing the app's storage.
 */
package com.vallevel.standard.service.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vallevel.host.AppHost;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.UserInfo;

import app.annotation.UserDao;
import app.database.repository.CourseBookDao;
import app.database.repository.QuestionRepository;
import app.database.repository.SchoolRepository;
import app.database.repository.SessionDao;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The on-device server, started by the app at launch, answering over loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /**
     * Built per test instance, so each test gets its own free port pair written to the app's
     * preferences before launch.
     */
    final AppHost host = new AppHost();

    @Before
    public void launch() throws Exception {
        host.launch();
        // Up to 20000 ms of looper time in 50 ms steps; each run also starts the services the app
        // asked for, which brings the server up.
        for (int t = 0; t < 20000 && !HttpService.isRunning(); t += 50) host.run(50);
        assertTrue(HttpService.isRunning());
    }

    @After
    public void stopServices() {
        host.stop();
    }

    /** The status and body of a request to the server. */
    String[] call(String verb, String path, String body) throws Exception {
        // Unlike the offline tests, no headers and no read timeout are set here, so a stalled
        // request blocks the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.servicePort + "/" + path).openConnection();
        c.setRequestMethod(verb);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        int status = c.getResponseCode();
        // Error statuses throw from getInputStream, so the error stream is read; a null stream
        // becomes an empty body.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        // The "\A" delimiter makes next() return the whole body; an empty body yields "".
        Scanner text = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        return new String[] {String.valueOf(status), text.hasNext() ? text.next() : ""};
    }

    @Test
    public void storedSchoolComesBackThroughItsRoute() throws Exception {
        // The school is stored with its JSON, and the route hands that JSON back, so its name can
        // be read from the answer.
        new SchoolRepository(Utils.context).saveSchool(new School("s1", "{\"id\":\"s1\",\"name\":\"Hill School\",\"logo\":\"/logo.png\"}"));
        String[] answer = call("GET", "api/school/s1", null);
        assertEquals("200", answer[0]);
        JSONObject school = new JSONObject(answer[1]);
        assertEquals("Hill School", school.getString("name"));
    }

    @Test
    public void storedRowsAreDeletedByTheirRules() throws Exception {
        // a school goes only when the user owns each of its books and sessions
        SchoolRepository schools = new SchoolRepository(Utils.context);
        schools.saveSchool(new School("s2", "{\"id\":\"s2\",\"name\":\"Lake School\"}"));
        new CourseBookDao(Utils.context).saveCourseBook(new CourseBookBase("b7", "s2", "u-ray", "", "{}"));
        new SessionDao(Utils.context).saveSession(new Session("x7", "LAKE07", "Tides", 0, "s2", "u-ray", null, "{}", "[]"));
        // Book b7 and session x7 are both owned by u-ray, so the delete is refused for u-eva and
        // allowed for u-ray.
        assertFalse(schools.deleteSchool("s2", "u-eva"));
        assertTrue(schools.deleteSchool("s2", "u-ray"));
        // a question base without child rows is deleted with success
        QuestionRepository questions = new QuestionRepository(Utils.context);
        questions.saveQuestionBase(new QuestionBase("qb7", null, "SingleChoice", "{}"));
        // Takes a list of ids; here the list holds just qb7.
        assertTrue(questions.deleteQuestionBasesByIds(Arrays.asList("qb7")));
    }

    @Test
    public void eqlLoginGivesATokenOnlyForTheRightPassword() throws Exception {
        // The stored password is the sha256 of "pw1", so the login routes compare against the hash
        // of what is sent.
        new UserDao(Utils.context).saveUser(new UserInfo("u1", "amy", "Amy", "", "s1", "Student", Utils.sha256("pw1")));
        String[] good = call("POST", "api/eql/login", "{'accountName':'amy','password':'pw1'}");
        assertEquals("200", good[0]);
        // Only checks that some token came back, not its form.
        assertTrue(new JSONObject(good[1]).getString("access_token").length() > 0);
        // The GET login route answers the user row, whose id is checked, alongside a token field
        // used by the socket test.
        String[] user = call("GET", "api/login?userName=amy&password=pw1", null);
        assertEquals("200", user[0]);
        assertEquals("u1", new JSONObject(user[1]).getString("id"));
        String[] bad = call("POST", "api/eql/login", "{'accountName':'amy','password':'nope'}");
        assertEquals("400", bad[0]);
        // The refusal carries this exact message in its JSON body.
        assertEquals("The user name or password provided is incorrect.", new JSONObject(bad[1]).getString("message"));
    }

    /** A WebSocket to the server's socket port, opened with the user's token, that keeps what it is sent. */
    WebSocketClient socket(String token, BlockingQueue<String> received) throws Exception {
        // The socket listens one port above servicePort, the port AppHost checked was free; the
        // token goes in the query string.
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + (host.servicePort + 1) + "/?token=" + token)) {
            @Override public void onOpen(ServerHandshake handshake) { }
            // Callbacks run on the client's own thread, so messages go to a blocking queue the
            // test thread polls.
            @Override public void onMessage(String message) { received.add(message); }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        // Waits up to 5 s for the handshake; a false result fails the test.
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        return client;
    }

    @Test
    public void anAnswerNoticeReachesTheUsersSocketAfterHerEarlierSocketCloses() throws Exception {
        new UserDao(Utils.context).saveUser(new UserInfo("u1", "amy", "Amy", "", "s1", "Student", Utils.sha256("pw1")));
        // The GET login answer's token field is what the socket expects, not the eql access_token.
        String token = new JSONObject(call("GET", "api/login?userName=amy&password=pw1", null)[1]).getString("token");
        WebSocketClient earlier = socket(token, new LinkedBlockingQueue<>());
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketClient later = socket(token, received);
        earlier.closeBlocking();
        // Gives the server time to handle the closed socket before the answer is posted, so the
        // notice must find the later socket.
        Thread.sleep(300);

        call("POST", "api/answer", "{\"userId\":\"u1\",\"studentId\":\"u1\",\"sessionId\":\"s4\",\"questionId\":\"q2\",\"answerContent\":\"7\"}");
        // Waits up to 5 s; null on timeout is mapped below so the assertion fails with a message
        // instead of a NullPointerException.
        String notice = received.poll(5, TimeUnit.SECONDS);
        later.closeBlocking();

        assertEquals("ReceiveAnswer", notice == null ? null : new JSONObject(notice).getString("action"));
    }

    @Test
    public void postedAnswerIsStoredAndReadBack() throws Exception {
        String[] posted = call("POST", "api/answer", "{\"userId\":\"u1\",\"studentId\":\"u1\",\"sessionId\":\"s9\","
                + "\"questionId\":\"q1\",\"answerContent\":\"42\"}");
        assertEquals("200", posted[0]);
        // Reads the answer back by the id the POST returned.
        String[] read = call("GET", "api/answer/" + new JSONObject(posted[1]).getString("id"), null);
        assertEquals("200", read[0]);
        assertEquals("42", new JSONObject(read[1]).getString("answerContent"));
    }

    @Test
    public void aRouteAnswersOnlyItsPathAndVerb() throws Exception {
        // An unknown path gets 404, and so does a known path with the wrong verb, while the end
        // route accepts a POST with an empty body.
        assertEquals("404", call("GET", "api/nothing/here", null)[0]);
        assertEquals("404", call("POST", "api/school/s1", "{}")[0]);
        assertEquals("200", call("POST", "api/session/s1/student/u1/end?status=IsFinished", "")[0]);
    }
}
