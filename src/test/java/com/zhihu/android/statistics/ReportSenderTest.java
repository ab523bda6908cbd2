package com.zhihu.android.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class ReportSenderTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private JsonNode lastReport() {
        JsonNode reports = backend.server().data().get("statistics_reports");
        return reports.get(reports.size() - 1);
    }

    @Test
    public void videoPlayReportIsPostedWithItsFields() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As the players send it: the video id URL-encoded, the duration as text.
        ReportSender.send(context, new VideoPlayReportEntity("firstframetime",
                URLEncoder.encode("video 42", "UTF-8"), "inline", "ld", "830"));
        backend.idle();

        JsonNode report = lastReport();
        assertEquals("firstframetime", report.path("msg").asText());
        // The id went out URL-encoded as "video+42", so this asserts that the report holds it
        // decoded.
        assertEquals("video 42", report.path("videoid").asText());
        assertEquals("inline", report.path("playtype").asText());
        assertEquals("ld", report.path("quality").asText());
        assertEquals("830", report.path("time").asText());
        // The entity never set type, play_core or platform, so these are fixed values the sender
        // adds to the report.
        assertEquals("msg", report.path("type").asText());
        assertEquals("1", report.path("play_core").asText());
        assertEquals("android", report.path("platform").asText());
        // uuid, timestamp and dummy change from run to run, so only their presence is checked.
        assertTrue(report.has("uuid"));
        assertFalse(report.path("timestamp").asText().isEmpty());
        assertFalse(report.path("dummy").asText().isEmpty());

        // Fields left null stay out of the report; an empty quality is sent as "hd".
        ReportSender.send(context, new VideoPlayReportEntity("playcount", "7", "native", null));
        backend.idle();
        report = lastReport();
        assertEquals("playcount", report.path("msg").asText());
        assertEquals("hd", report.path("quality").asText());
        assertFalse(report.has("time"));
        assertFalse(report.has("errorcode"));
    }
}
