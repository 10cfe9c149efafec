/*
 * An abstract base for layout style values. Each final nested subclass carries one kind of
 * setting, such as color, font size, corner radius, width, position, margin, padding, animation or
 * a whole theme. Each value is read through a final getter, and no subclass in this code assigns
 * its fields.
 */
package com.baidu.navisdk.pronavi.style;

import android.view.animation.Animation;

import java.util.HashMap;

/**
 * 区块样式
 */
public abstract class LayoutStyle {

    /**
     * 色彩样式
     */
    public static final class ColorStyle extends LayoutStyle {
        private int color;

        public final int getColor() {
            return color;
        }
    }

    /**
     * 文本样式
     */
    public static final class TextStyle extends LayoutStyle {
        private int fontSize;

        public final int getFontSize() {
            return fontSize;
        }
    }

    /**
     * 背景圆角样式
     */
    public static final class RadiusStyle extends LayoutStyle {
        /**
         * Radius is held as a minimum and a maximum, returned by separate getters.
         */
        private int minRadius;
        private int maxRadius;

        public final int getMinRadius() {
            return minRadius;
        }

        public final int getMaxRadius() {
            return maxRadius;
        }
    }

    /**
     * 尺寸样式
     */
    public static final class SizeStyle extends LayoutStyle {
        private int width;
        public final int getWidth() {
            return width;
        }
    }

    /**
     * 位置
     */
    public static final class PositionStyle extends LayoutStyle {
        /**
         * Position is a pair of int coordinates, x and y, returned separately.
         */
        private int x;
        private int y;
        public final int getX() {
            return x;
        }

        public final int getY() {
            return y;
        }
    }

    /**
     * 外边距样式
     */
    public static final class MarginStyle extends LayoutStyle {
        private int margin;
        public final int getMargin() {
            return margin;
        }
    }

    /**
     * 内边距样式
     */
    public static final class PaddingStyle extends LayoutStyle {
        private int padding;
        public final int getPadding() {
            return padding;
        }
    }

    /**
     * 动画
     */
    public static final class AnimationStyle extends LayoutStyle {
        /**
         * Holds an Android view Animation object instead of a numeric value.
         */
        private Animation animation;
        public final Animation getAnimation() {
            return animation;
        }
    }

    /**
     * 主题
     */
    public static final class ThemeStyle extends LayoutStyle {
        /**
         * Padding is stored per side here, unlike PaddingStyle, which holds one value for all
         * sides.
         */
        private int paddingLeft;
        private int paddingRight;
        private int paddingTop;
        private int paddingBottom;
        /**
         * Color and font values are keyed by string names and stored as Integers.
         */
        private HashMap<String, Integer> colorMap;
        private HashMap<String, Integer> fontMap;
        public final int getPaddingLeft() {
            return paddingLeft;
        }
        public final int getPaddingRight() {
            return paddingRight;
        }
        public final int getPaddingTop() {
            return paddingTop;
        }
        public final int getPaddingBottom() {
            return paddingBottom;
        }
        /**
         * This returns the stored HashMap reference itself, so changes a caller makes to it are
         * seen by this style. getFontMap below works the same way.
         */
        public final HashMap<String, Integer> getColorMap() {
            return colorMap;
        }
        public final HashMap<String, Integer> getFontMap() {
            return fontMap;
        }
    }

}
