package com.nj.wellsign.young.wellsignsdk.image;

/**
 * A picture file in a picker, and whether it is chosen.
 */
public class Photo {
    public boolean isSelected;
    public String photoPath;
}
