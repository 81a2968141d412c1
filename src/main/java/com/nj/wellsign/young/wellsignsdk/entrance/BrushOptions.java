/*
 * A mutable holder of the default colour and width step for the comment pen and the signature pen,
 * registered through WellSign.setBrushOptions.
 */
package com.nj.wellsign.young.wellsignsdk.entrance;

/**
 * The pens the app wants as defaults: colour and width step (1 to 8) of the comment pen and of the
 * signature pen.
 */
public class BrushOptions {
    public enum BrushColor {
        BlACK, GRAY, RED, BLUE, PURPLE, GREEN, YELLOW
    }

    /**
     * Null until set; neither colour has a default here, unlike the two gears.
     */
    private BrushColor commentBrushDefaultColor;
    /**
     * Starts at 4. The setters store any int as given, so keeping it within 1 to 8 is up to the
     * caller.
     */
    private int commentBrushGear = 4;
    private BrushColor signBrushDefaultColor;
    private int signBrushGear = 4;

    public BrushOptions() {
    }

    public BrushColor getCommentBrushDefaultColor() {
        return commentBrushDefaultColor;
    }

    public void setCommentBrushDefaultColor(BrushColor color) {
        this.commentBrushDefaultColor = color;
    }

    public int getCommentBrushGear() {
        return commentBrushGear;
    }

    public void setCommentBrushGear(int gear) {
        this.commentBrushGear = gear;
    }

    public BrushColor getSignBrushDefaultColor() {
        return signBrushDefaultColor;
    }

    public void setSignBrushDefaultColor(BrushColor color) {
        this.signBrushDefaultColor = color;
    }

    public int getSignBrushGear() {
        return signBrushGear;
    }

    public void setSignBrushGear(int gear) {
        this.signBrushGear = gear;
    }
}
