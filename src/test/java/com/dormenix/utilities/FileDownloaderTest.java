package com.dormenix.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MockWebServer server = new MockWebServer();
    private final List<Pair<Long, Long>> progress = new CopyOnWriteArrayList<>();
    private Exception error;

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Downloads on OkHttp's thread, as DownloadService does, and waits for the last callback. */
    private Pair<Long, Long> download(String url, File file) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        FileDownloader.downloadFile(url, file, false, (pair, e) -> {
            progress.add(pair);
            error = e;
            if (pair.first < 0 || pair.first.equals(pair.second)) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return progress.get(progress.size() - 1);
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new Buffer().write(content)));
        File file = folder.newFile("paper.pdf");

        Pair<Long, Long> last = download(server.url("/paper.pdf").toString(), file);
        assertEquals(Pair.create(20000L, 20000L), last);
        assertTrue(progress.size() > 1);
        assertNull(error);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDownloadWithoutCallbackEndsQuietlyOnAResponseWithoutType() throws Exception {
        File file = new File(folder.getRoot(), "paper.pdf");
        Response response = new Response.Builder().request(new Request.Builder().url(server.url("/paper.pdf")).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, new byte[10])).build();
        new FileDownloadCallback(null, file).onResponse(null, response);
        assertFalse(file.exists());
    }

    @Test
    public void failuresReportMinusOne() throws Exception {
        File file = new File(folder.getRoot(), "paper.pdf");

        // the connection drops halfway through the body: the partial file is removed
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/pdf")
                .setBody(new Buffer().write(new byte[100000])).throttleBody(8192, 10, TimeUnit.MILLISECONDS)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        String url = server.url("/paper.pdf").toString();
        assertEquals(Pair.create(-1L, -1L), download(url, file));
        assertNotNull(error);
        assertFalse(file.exists());

        // the server is gone
        server.shutdown();
        error = null;
        assertEquals(Pair.create(-1L, -1L), download(url, file));
        assertNotNull(error);
    }
}
