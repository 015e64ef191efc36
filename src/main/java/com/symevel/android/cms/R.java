package com.symevel.android.cms;

/** Resource */
public final class R {
}
