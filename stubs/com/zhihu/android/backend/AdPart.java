/*
 * Backend stand-in (not the app): the ad network is a service that is not rebuilt. This part
 * serves the launch-ad requests from the seed key "launch_ads", the ad images ("ad_images", drawn
 * as plain one-colour PNGs), the ad videos ("ad_videos", HLS playlists of placeholder segments)
 * and the ad APKs ("ad_apks", placeholder bytes), and takes the tracking pings into "ad_tracks".
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Routes (a seed ad has "position": launch | share_board | animated_pull_refresh | second_floor,
 * "start_time"/"end_time" in seconds, and paths starting with "/" that are sent as absolute URLs):
 * <pre>
 * GET /launch                   preload: every ad not yet ended, by position, and "expire"
 * GET /real_time_launch         the launch ads running now
 * GET /real_time_pull_refresh, /real_time_second_floor   the ads of that position running now
 * GET /ad/images/{name}         image/png of the seed's size and colour
 * GET /ad/videos/{id}/{file}    the playlist (index.m3u8) or a segment (sN.ts)
 * GET /ad/apks/{name}           application/vnd.android.package-archive of the seed's size
 * GET /ad/track                 a tracking ping: its path and query are kept in "ad_tracks"
 * </pre>
 */
public class AdPart implements Part {

    private static final String[] POSITIONS = {"launch", "share_board", "animated_pull_refresh", "second_floor"};

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        server = s;
        s.route("GET", "/launch", call -> ads(call, POSITIONS, false));
        s.route("GET", "/real_time_launch", call -> ads(call, new String[]{"launch"}, true));
        s.route("GET", "/real_time_pull_refresh", call -> ads(call, new String[]{"animated_pull_refresh"}, true));
        s.route("GET", "/real_time_second_floor", call -> ads(call, new String[]{"second_floor"}, true));
        s.route("GET", "/ad/images/{name}", this::image);
        s.route("GET", "/ad/videos/{id}/{file}", this::video);
        s.route("GET", "/ad/apks/{name}", this::apk);
        s.route("GET", "/ad/track", this::track);
    }

    private Reply ads(Call call, String[] positions, boolean runningOnly) {
        long now = System.currentTimeMillis() / 1000;
        ObjectNode body = Reply.MAPPER.createObjectNode();
        for (String position : positions) {
            body.putArray(position);
        }
        synchronized (server) {
            for (JsonNode ad : server.table("launch_ads")) {
                String position = ad.path("position").asText();
                if (!body.has(position) || ad.path("end_time").asLong() < now
                        || (runningOnly && ad.path("start_time").asLong() > now)) {
                    continue;
                }
                ObjectNode copy = ad.deepCopy();
                copy.remove("position");
                absolute(call, copy);
                ((ArrayNode) body.get(position)).add(copy);
            }
            body.put("expire", server.data().path("launch_ad_expire").asLong(86400));
        }
        return Reply.json(body);
    }

    /** Turns every text starting with "/" (at any depth) into an absolute URL of this server. */
    private static void absolute(Call call, JsonNode node) {
        if (node instanceof ObjectNode) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                if (field.getValue().isTextual() && field.getValue().asText().startsWith("/")) {
                    field.setValue(new TextNode(call.url(field.getValue().asText())));
                } else {
                    absolute(call, field.getValue());
                }
            }
        } else if (node instanceof ArrayNode) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i).isTextual() && array.get(i).asText().startsWith("/")) {
                    array.set(i, new TextNode(call.url(array.get(i).asText())));
                } else {
                    absolute(call, array.get(i));
                }
            }
        }
    }

    private Reply image(Call call) throws IOException {
        JsonNode seed;
        synchronized (server) {
            seed = server.find("ad_images", call.param("name"));
        }
        if (seed == null) {
            return Reply.error(404, 404, "no image " + call.param("name"));
        }
        BufferedImage image = new BufferedImage(seed.path("width").asInt(90), seed.path("height").asInt(160), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(seed.path("color").asText("#3366CC")).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes(200, "image/png", out.toByteArray());
    }

    private Reply video(Call call) {
        JsonNode seed;
        synchronized (server) {
            seed = server.find("ad_videos", call.param("id"));
        }
        if (seed == null) {
            return Reply.error(404, 404, "no video " + call.param("id"));
        }
        int segments = seed.path("segments").asInt(1);
        double seconds = seed.path("segment_seconds").asDouble(2.0);
        String file = call.param("file");
        if ("index.m3u8".equals(file)) {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                    .append((int) Math.ceil(seconds)).append('\n');
            for (int i = 0; i < segments; i++) {
                playlist.append("#EXTINF:").append(seconds).append(",\ns").append(i).append(".ts\n");
            }
            playlist.append("#EXT-X-ENDLIST\n");
            return Reply.bytes(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes());
        }
        for (int i = 0; i < segments; i++) {
            if (("s" + i + ".ts").equals(file)) {
                // Placeholder transport-stream packets: a sync byte and padding each.
                byte[] ts = new byte[188 * 4];
                // Every byte after a sync byte is 0xFF, so under MPEG-TS each packet header reads
                // as PID 0x1FFF, the null-packet PID. A player therefore finds no program, video
                // or audio in the segment, unlike a real ad video.
                for (int p = 0; p < ts.length; p += 188) {
                    ts[p] = 0x47;
                    Arrays.fill(ts, p + 1, p + 188, (byte) 0xFF);
                }
                return Reply.bytes(200, "video/mp2t", ts);
            }
        }
        return Reply.error(404, 404, "no segment " + file);
    }

    private Reply apk(Call call) {
        JsonNode seed;
        synchronized (server) {
            seed = server.find("ad_apks", call.param("name"));
        }
        if (seed == null) {
            return Reply.error(404, 404, "no apk " + call.param("name"));
        }
        byte[] body = new byte[seed.path("size").asInt(4096)];
        // An APK is a ZIP archive, but this body has only the first two bytes of the ZIP signature
        // followed by zeros. An installer or ZIP reader will reject the download.
        body[0] = 'P';
        body[1] = 'K';
        return Reply.bytes(200, "application/vnd.android.package-archive", body);
    }

    private Reply track(Call call) {
        synchronized (server) {
            ObjectNode ping = server.table("ad_tracks").addObject();
            ping.put("ad", call.query("ad"));
            ping.put("ev", call.query("ev"));
            ping.put("et", call.query("et"));
            ping.put("time", System.currentTimeMillis());
        }
        return Reply.status(204);
    }
}
