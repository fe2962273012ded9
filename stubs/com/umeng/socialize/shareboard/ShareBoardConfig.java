/*
 * Stand-in for Umeng share's ShareBoardConfig (not served by a registry): how the share board
 * looks. The stand-in ShareAction shows no board, so nothing reads these.
 */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 0;
    public static final int SHAREBOARD_POSITION_BOTTOM = 1;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int menuItemBackgroundShape;
    private boolean cancelButtonVisibility = true;
    private boolean indicatorVisibility = true;
    private int shareboardBackgroundColor;

    /**
     * Drops the position; Umeng's config keeps it to place the board.
     */
    public void setShareboardPostion(int position) {
    }

    public int getMenuItemBackgroundShape() {
        return menuItemBackgroundShape;
    }

    public void setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
    }

    public boolean isCancelButtonVisibility() {
        return cancelButtonVisibility;
    }

    public void setCancelButtonVisibility(boolean visible) {
        cancelButtonVisibility = visible;
    }

    /**
     * Drops the title; Umeng's config keeps it for the board's heading.
     */
    public void setTitleText(String titleText) {
    }

    public boolean isIndicatorVisibility() {
        return indicatorVisibility;
    }

    public void setIndicatorVisibility(boolean visible) {
        indicatorVisibility = visible;
    }

    public int getShareboardBackgroundColor() {
        return shareboardBackgroundColor;
    }

    public void setShareboardBackgroundColor(int color) {
        shareboardBackgroundColor = color;
    }
}
