/*
 * Holds animation resource IDs as static final int constants; each packs the package byte 0x7f,
 * the type byte 0x04 and an entry index, so bounce at 0x7f040002 is entry 2, and indices 0 to 0x0b
 * each appear once.
 */
package com.symevel.android.cms;

public final class R$anim {
	public static final int bounce = 0x7f040002;
	public static final int scaleanim = 0x7f04000a;
	
	/**detail*/
	/**活动介绍出现动画*/
	public static final int ap_detail_popmenu_enter = 0x7f040000;
	public static final int ap_detail_popmenu_exit = 0x7f040001;

	public static final int in_from_right = 0x7f040004;
	public static final int out_to_left = 0x7f040005;
	
	public static final int clearanim = 0x7f040003;
	
	public static final int push_left_in = 0x7f040006;
	public static final int push_left_out = 0x7f040007;
	public static final int push_right_in = 0x7f040008;
	public static final int push_right_out = 0x7f040009;
	
	public static final int uu_market_splash_animation = 0x7f04000b;
	
}
