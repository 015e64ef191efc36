/*
 * Pairs int arrays of attribute identifiers with int index constants. Each index is named after
 * its array plus an attribute, and gives that attribute's position within the array. Reading an
 * array element at the matching index yields the attribute's identifier, so array order and index
 * values must stay in step.
 */
package com.symevel.android.cms;

public final class R$styleable {
    /**
     * Indices 0 to 6 cover the seven entries of CirclePageIndicator. For example, _radius = 3
     * selects 0x7f01000c.
     */
    public static final int CirclePageIndicator_centered = 0x00000000;
    public static final int CirclePageIndicator_fillColor = 0x00000001;
    public static final int CirclePageIndicator_orientation = 0x00000002;
    public static final int CirclePageIndicator_radius = 0x00000003;
    public static final int CirclePageIndicator_snap = 0x00000004;
    public static final int CirclePageIndicator_strokeColor = 0x00000005;
    public static final int CirclePageIndicator_strokeWidth = 0x00000006;
    /**
     * These indices are declared in reverse of their value order. _max = 0 selects 0x7f010000, and
     * _Inside_Interval = 4 selects 0x7f010004.
     */
    public static final int CircleProgressBar_Inside_Interval = 0x00000004;
    public static final int CircleProgressBar_Paint_Color = 0x00000003;
    public static final int CircleProgressBar_Paint_Width = 0x00000002;
    public static final int CircleProgressBar_fill = 0x00000001;
    public static final int CircleProgressBar_max = 0x00000000;
    /**
     * Indices 0 to 0x0c cover the 13 entries. For example, _textSize = 0x0a picks 0x7f010010 + 10
     * = 0x7f01001a.
     */
    public static final int TitlePageIndicator_clipPadding = 0x00000000;
    public static final int TitlePageIndicator_footerColor = 0x00000001;
    public static final int TitlePageIndicator_footerIndicatorHeight = 0x00000004;
    public static final int TitlePageIndicator_footerIndicatorStyle = 0x00000003;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 0x00000005;
    public static final int TitlePageIndicator_footerLineHeight = 0x00000002;
    public static final int TitlePageIndicator_footerPadding = 0x00000006;
    public static final int TitlePageIndicator_selectedBold = 0x00000008;
    public static final int TitlePageIndicator_selectedColor = 0x00000007;
    public static final int TitlePageIndicator_textColor = 0x00000009;
    public static final int TitlePageIndicator_textSize = 0x0000000a;
    public static final int TitlePageIndicator_titlePadding = 0x0000000b;
    public static final int TitlePageIndicator_topPadding = 0x0000000c;
    /**
     * _vpiTitlePageIndicatorStyle = 1 selects 0x7f010006. Its position in this array is 1 even
     * though it is declared last.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0x00000000;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x00000002;
    public static final int ViewPagerIndicator_vpiTabTextStyle = 0x00000003;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x00000001;
    /**
     * The four arrays hold consecutive ascending identifiers: CircleProgressBar has 0x7f010000–04,
     * ViewPagerIndicator 05–08, CirclePageIndicator 09–0f and TitlePageIndicator 10–1c. Reordering
     * any array would misalign the index constants above.
     */
    public static final int[] CirclePageIndicator = {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f
    };
    public static final int[] CircleProgressBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    public static final int[] TitlePageIndicator = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a, 0x7f01001b, 0x7f01001c
    };
    public static final int[] ViewPagerIndicator = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };
}
