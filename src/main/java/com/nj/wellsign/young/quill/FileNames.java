package com.nj.wellsign.young.quill;

import java.util.UUID;

/**
 * File name of an element's image: its id with a ".png" extension.
 */
public class FileNames {
    public static String fromUuid(UUID uuid) {
        return uuid.toString() + ".png";
    }
}
