/*
 * Runs QueryTask against a LocalServer that is started before each test and stopped after it. One
 * listener stores the outcome in one-element arrays, and both the success path and the
 * missing-token path are checked.
 */
package tracker.upload.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.applog.UriConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class QueryTaskTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void linkQueryAnswersTheTokenItWasSentAndAnErrorWithoutOne() {
        // The path is appended straight to baseUrl, with no separator added here.
        UriConfig uriConfig = new UriConfig(server.baseUrl() + "alink/query");
        // The anonymous listener can only capture effectively final locals, so it writes into
        // one-element arrays that the test reads afterwards.
        QueryResult[] result = new QueryResult[1];
        String[] error = new String[1];
        ResultListener<QueryResult> listener = new ResultListener<QueryResult>() {
            public void onSuccess(QueryResult data) { result[0] = data; }
            public void onError(int code, String message) { error[0] = code + " " + message; }
        };

        // run() is called on the test thread, so the assertions below expect the listener to have
        // fired before it returns.
        new QueryTask(uriConfig, "tok-9", "1234", "did-5", listener).run();
        assertEquals("tok-9", result[0].token);
        assertEquals("did-5", result[0].bd_did);
        assertNull(error[0]);

        // Clearing this lets the later assertNull show that the empty-token query did not reach
        // onSuccess.
        result[0] = null;
        new QueryTask(uriConfig, "", "1234", "did-5", listener).run();
        // The error text is the code and the message joined by one space: code 1 and "token
        // missing".
        assertEquals("1 token missing", error[0]);
        assertNull(result[0]);
    }
}
