package com.nj.wellsign.young.wellsignsdk.Enum;

/**
 * Where a watermark text sits on the picture: CENTER in the middle; without it, at the bottom right.
 */
public enum Alignment {
    CENTER
}
