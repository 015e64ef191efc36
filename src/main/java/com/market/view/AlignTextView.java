/*
 * Draws its text one character at a time, wrapping to a new line whenever the next glyph would not
 * fit in the width between the paddings. A '\n' also starts a new line. The text colour comes from
 * a custom-namespace attribute, defaulting to opaque white. onDraw never calls super, so only this
 * manual drawing appears.
 */
package com.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlignTextView extends TextView {
	private final String namespace = "http://www.uuadv.com/";
	
	private float paddingLeft;
	private float paddingRight;

	private Paint paint1;

	private float textSize;
	private int textColor;
	private String text;
	public float textShowWidth;

	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint1 = new Paint();

        textColor = attrs.getAttributeIntValue(namespace, "textColor", 0xffffffff);
        
        paddingLeft =this.getPaddingLeft();
        paddingRight =this.getPaddingRight();
        textSize =this.getTextSize();
        
		paint1.setTextSize(textSize);
		paint1.setColor(textColor);
		paint1.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// For example, a width of 100 with padding 10 on each side gives 80 px of room. With 12 px
		// glyphs, six characters use 72 px, and 80 - 72 = 8 < 12, so the seventh character wraps.
		textShowWidth = this.getWidth() - paddingLeft - paddingRight;
		text = this.getText().toString();
		if (text != null) {
			float len = 0;
			int line = 0;
			char[] ch = text.toCharArray();
			float temp = 0;

			for (int i = 0; i < ch.length; i++) {
				temp = paint1.measureText(ch, i, 1);
				if (ch[i] == '\n') {
					line++;
					len = 0;
				} else {
					if (textShowWidth - len < temp) {
						line++;
						len = 0;
					}
					// The baseline of line n sits at textSize * (n + 1), so the first line's
					// baseline is one text size below the top.
					canvas.drawText(ch, i, 1, len + paddingLeft, textSize * (line + 1), paint1);
					len += temp;
				}
			}
			// The line count is only known after drawing, so the height is set here: one textSize
			// per line plus 5 px.
			this.setHeight((line + 1) * (int) textSize + 5);
		}
	}
}
