package com.zerog.resources;

/**
 * A kind of disk that a layout is written to, by its name and its size in bytes.
 */
public class Media {
    /** The size of a CD-ROM: 650 MB. */
    public static final long CD_ROM_SIZE = 650L * 1024 * 1024;

    public final String name;
    private final long size;

    public Media(String name, long size) {
        this.name = name;
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
