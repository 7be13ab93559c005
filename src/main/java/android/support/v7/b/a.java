/*
 * Holds integer resource identifiers for the card view library, grouped into nested classes by
 * kind: colors, dimensions, styles and one attribute set. Nothing runs here; other code reads
 * these constants to look resources up.
 */
package android.support.v7.b;

public final class a {

    /**
     * Color resource ids for the dark and light card backgrounds and for the shadow's start and
     * end colors.
     */
    public static final class a_2 {

        public static final int cardview_dark_background = 2131492883;

        public static final int cardview_light_background = 2131492884;

        public static final int cardview_shadow_end_color = 2131492885;

        public static final int cardview_shadow_start_color = 2131492886;
    }

    /**
     * Dimension ids for the compat inset shadow, the default elevation and the default corner
     * radius.
     */
    public static final class b {

        public static final int cardview_compat_inset_shadow = 2131230808;

        public static final int cardview_default_elevation = 2131230809;

        public static final int cardview_default_radius = 2131230810;
    }

    public static final class c {

        public static final int Base_CardView = 2131296440;

        public static final int CardView = 2131296418;

        public static final int CardView_Dark = 2131296483;

        public static final int CardView_Light = 2131296484;
    }

    public static final class d {

        /**
         * Attribute ids for CardView; the int constants below are positions in this 13-entry
         * array, with each index from 0 to 12 used exactly once, so CardView_contentPaddingBottom,
         * at 12, names the last entry.
         */
        public static final int[] CardView = {16843071, 16843072, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159};

        public static final int CardView_android_minHeight = 1;

        public static final int CardView_android_minWidth = 0;

        public static final int CardView_cardBackgroundColor = 2;

        public static final int CardView_cardCornerRadius = 3;

        public static final int CardView_cardElevation = 4;

        public static final int CardView_cardMaxElevation = 5;

        public static final int CardView_cardPreventCornerOverlap = 7;

        public static final int CardView_cardUseCompatPadding = 6;

        public static final int CardView_contentPadding = 8;

        public static final int CardView_contentPaddingBottom = 12;

        public static final int CardView_contentPaddingLeft = 9;

        public static final int CardView_contentPaddingRight = 10;

        public static final int CardView_contentPaddingTop = 11;
    }
}
