package com.zhihu.android.lite.util;

import com.zhihu.android.api.model.Image;
import com.zhihu.android.lite.api.service.PeopleService;

import d.c.l;

import f.m;

import java.io.File;

public class PictureUploader {
    /**
     * Name and MIME type come from the path suffix: png, then gif, otherwise JPEG. A path like
     * "foo.xpng" also counts as PNG.
     */
    public static l<m<Image>> uploadPicture(final String file, final PeopleService zhihuPeopleService) {
        return l.a((d.c.n<m<Image>>) emitter -> {
            try {
                String fileName = "image.jpg";
                String mimeType = "image/jpeg";
                if (file.endsWith("png")) {
                    fileName = "image.png";
                    mimeType = "image/png";
                } else if (file.endsWith("gif")) {
                    fileName = "image.gif";
                    mimeType = "image/gif";
                }

                okhttp3.w.b_2 picture = okhttp3.w.b_2.a("picture", fileName,
                        okhttp3.ab.a(okhttp3.v.a(mimeType), new File(file)));
                // The inner upload result is delivered on the main thread and forwarded to the
                // emitter, so subscribers receive it there.
                zhihuPeopleService.uploadPicture(picture)
                        .b(d.c.i.a_2.b())
                        .a(d.c.a.b.a_2.a())
                        .a((d.c.d.d_2<m<Image>>) data -> {
                            emitter.a(data);
                        },
                                (d.c.d.d_2<Throwable>) e -> {
                                    emitter.b(e);
                                });
            } catch (Exception e) {
                emitter.b(e);
            }
        });
    }
}
