/*
 * from keeps the calling fragment, choose starts a SelectionCreator with the allowed kinds, and
 * its forResult launches the picker from that fragment. The result therefore arrives in that
 * fragment's onActivityResult, where obtainResult turns the returned intent into a list of URIs.
 */
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The image picker: a page asks for pictures of some kinds and gets back the chosen ones in its
 * onActivityResult. The choosing is done by the system's picker (ACTION_GET_CONTENT).
 */
public final class Matisse {

    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(fragment, mimeTypes);
    }

    /** The chosen pictures in the result intent: several (clip data) or one (data); none when there is no result. */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        // When clip data is present, getData() is not read at all; e.g. three picked images give
        // three URIs taken from the clip.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
