/*
 * Plain holder of row view references with public fields and no logic, so a row's views can be
 * kept with the row instead of being found again.
 */
package com.market.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViewHolder {
    public ImageView badge;
    public TextView date;
    public TextView extra;
    public TextView status;
    public TextView subtitle;
    public TextView title;

    public ImageView thumbnail;
    public LinearLayout container;
    public ImageView icon;

    /**
     * A second group of text, icon and layout references, separate from the fields above.
     */
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;
    public TextView statusText;
    public ImageView statusIcon;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
}
