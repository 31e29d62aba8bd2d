// Stand-in for the number button library's NumberButton: "−", an editable count and "+".
package ren.qinc.numberbutton;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberButton extends LinearLayout {
    private final EditText editText;
    private numListener onNumListener;
    private myTextChangedListener textChangedListener;

    public interface numListener {
        void onClick(View view, String num);
    }

    public interface myTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int buyMax);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        // Unlike the library, no XML attributes are read here, so sizes, text size and editability
        // stay fixed.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(button("−", -1), new LayoutParams(size, size));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setPadding(0, 0, 0, 0);
        editText.setText("1");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(editText, new LayoutParams(size * 3 / 2, size));
        addView(button("+", 1), new LayoutParams(size, size));
    }

    private TextView button(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = getNumber() + step;
                // Only the lower bound of 1 is kept; the library's "+" also stops at its stock and
                // buy limits.
                if (number < 1) {
                    return;
                }
                setCurrentNumber(number);
                if (onNumListener != null) {
                    onNumListener.onClick(v, String.valueOf(number));
                }
            }
        });
        return button;
    }

    public void setCurrentNumber(int number) {
        editText.setText(String.valueOf(number));
    }

    // An empty or unreadable box counts as the least amount, 1.
    public int getNumber() {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnnumListener(numListener listener) {
        onNumListener = listener;
    }

    public void setTextChangedListener(myTextChangedListener listener) {
        textChangedListener = listener;
    }

    // The app sets no stock or buy limit on this view, so there is never anything to warn about.
    public void setOnWarnListener(OnWarnListener listener) {
    }
}
