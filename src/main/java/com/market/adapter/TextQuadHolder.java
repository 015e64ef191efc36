/*
 * Holds four text views of one row as plain fields.
 */
package com.market.adapter;

import android.widget.TextView;

final class TextQuadHolder {

    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
}
