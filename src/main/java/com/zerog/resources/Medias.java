package com.zerog.resources;

import java.util.Vector;

/**
 * The media that the disks of a layout are made from, one for each disk in order; or one media
 * for every disk, as many as needed.
 */
public class Medias {
    private final Vector medias = new Vector();
    private final boolean repeatLast;

    public Medias() {
        repeatLast = false;
    }

    /** Every disk of the media given, as many as needed. */
    public Medias(Media every) {
        addMedia(every);
        repeatLast = true;
    }

    public void addMedia(Media media) {
        medias.addElement(media);
    }

    /** The number of disks with a media (no end for one media for every disk). */
    public int getCount() {
        return repeatLast ? Integer.MAX_VALUE : medias.size();
    }

    /** The media of disk index + 1 (past the list, the last media). */
    public Media getMedia(int index) {
        return (Media) medias.elementAt(Math.min(index, medias.size() - 1));
    }
}
