package com.vallevel.standard.activity;

/**
 * The names under which the code reads aapt's resource ids. Each one is aapt's own class, so the
 * ids are the ones in R and no list is kept here.
 */
public final class ResourceIds {
    private ResourceIds() {}

    /**
     * Each nested class extends an aapt R class, so the same static ids can be reached under every
     * one of these names. Several names share one R class and keep no ids of their own.
     */
    public static class ViewIds extends R.id {}
    public static class id extends R.id {}
    public static class StringIds extends R.string {}
    public static class Strings extends R.string {}
    public static class string extends R.string {}
    public static class LayoutIds extends R.layout {}
    public static class Layouts extends R.layout {}
    public static class DrawableIds extends R.drawable {}
    public static class DrawableIds2 extends R.drawable {}
    public static class drawable extends R.drawable {}
    public static class ColorIds extends R.color {}
    public static class AnimIds extends R.anim {}
    public static class AnimationIds extends R.anim {}
    public static class StyleIds extends R.style {}
    public static class Styles extends R.style {}
    public static class DimenIds extends R.dimen {}
    public static class Dimens extends R.dimen {}
    public static class Styleable extends R.styleable {}
}
