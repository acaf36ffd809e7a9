/*
 * Shows an amount with the rupee sign in front by changing setText, which every text change on a
 * TextView passes through, including text set from layout XML. The prefix is added at most once,
 * so text read back from the view and set again is not prefixed twice.
 */
package co.miderel.mahindraholidays.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for an amount in rupees: any text set on it is shown after the rupee sign.
 */
public class RupeeTextView extends AppCompatTextView {

    /**
     * The sign is followed by a space, so "500" is shown as "₹ 500". The constant is static, so it
     * is already set when the superclass constructor calls setText with XML text.
     */
    private static final String RUPEE = "\u20B9 ";

    public RupeeTextView(Context context) {
        super(context);
    }

    public RupeeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RupeeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text get no prefix, so a cleared view stays blank. Text that already
        // starts with the sign and space, such as "₹ 500", is passed on unchanged.
        if (text != null && text.length() > 0 && !text.toString().startsWith(RUPEE)) {
            text = RUPEE + text;
        }
        super.setText(text, type);
    }
}
