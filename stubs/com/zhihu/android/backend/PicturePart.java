/*
 * Backend stand-in (not the app): the picture host of the in-memory HTTP server that replaces the
 * app's own servers in runs and tests. See BackendServer.
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * GET /pictures/{name}: the content pictures of the seed key "pictures" ({"id", "width",
 * "height", "color"}), drawn as one-colour PNGs. A size suffix before the extension ("_r", "_l",
 * "_xl", "_hd", as the app asks for sized copies) names the same picture.
 */
public final class PicturePart implements Part {

    @Override
    public void install(BackendServer server) {
        server.route("GET", "/pictures/{name}", call -> {
            String id = call.param("name").replaceFirst("_(r|l|xl|hd)(\\.[a-z]+)$", "$2");
            JsonNode seed;
            synchronized (server) {
                seed = server.find("pictures", id);
            }
            return seed == null ? Reply.error(404, 404, "no picture " + id) : png(seed);
        });
    }

    static Reply png(JsonNode seed) throws IOException {
        BufferedImage image = new BufferedImage(seed.path("width").asInt(64), seed.path("height").asInt(64), BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(seed.path("color").asText("#808080")).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes(200, "image/png", out.toByteArray());
    }
}
