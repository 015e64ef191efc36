/*
 * Holds attribute resource IDs under type byte 0x01, declared as compile-time constants so any
 * class referencing one inlines its value.
 */
package com.symevel.android.cms;

public final class R$attr {
	public static final int max=0x7f010000;
	public static final int fill=0x7f010001;
	public static final int Paint_Width=0x7f010002;
	public static final int Paint_Color=0x7f010003;
	public static final int Inside_Interval=0x7f010004;
	
	/**
	 * The index sequence continues at 5 after the five drawing attributes above, so each attribute
	 * id stays unique within the type.
	 */
	public static final int vpiCirclePageIndicatorStyle=0x7f010005;
	public static final int vpiTitlePageIndicatorStyle=0x7f010006;
	public static final int vpiTabPageIndicatorStyle=0x7f010007;
	public static final int vpiTabTextStyle=0x7f010008;
    public final static int centered= 0x7f010009;
    public final static int fillColor= 0x7f01000a;
    public final static int orientation= 0x7f01000b;
    public final static int radius= 0x7f01000c;
    public final static int snap= 0x7f01000d;
    public final static int strokeColor= 0x7f01000e;
    public final static int strokeWidth= 0x7f01000f;
    public final static int clipPadding= 0x7f010010;
    public final static int footerColor= 0x7f010011;
    public final static int footerLineHeight= 0x7f010012;
    /**
     * footerIndicatorHeight takes index 0x14 and footerIndicatorStyle 0x13, so the two are
     * declared in reverse of their index order; the values, not the line order, identify each
     * attribute.
     */
    public final static int footerIndicatorHeight= 0x7f010014;
    public final static int footerIndicatorStyle= 0x7f010013;
    public final static int footerIndicatorUnderlinePadding= 0x7f010015;
    public final static int footerPadding= 0x7f010016;
    public final static int selectedColor= 0x7f010017;
    public final static int selectedBold= 0x7f010018;
    public final static int textColor = 0x7f010019;
    public final static int textSize = 0x7f01001a;
    public final static int titlePadding = 0x7f01001b;
    public final static int topPadding = 0x7f01001c;

}
