package com.belnotix.real_cash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One slot reel: it starts at a symbol, rolls one symbol a roll with a short slide, then tells its
 * IEventEnd the symbol it stopped on.
 */
public class ImageviewScrolling extends FrameLayout {
    private static final int ROLL_DURATION = 100;
    // Indexed by SlotUtils' values: BAR, SEVEN, ORANGE, LEMON, TRIPLE, WATERMELON
    private static final int[] SYMBOLS = {R.drawable.bar, R.drawable.seven, R.drawable.orange,
            R.drawable.lemon, R.drawable.triple, R.drawable.watermelon};

    private final ImageView symbol;
    private IEventEnd eventEnd;
    private int value;

    public ImageviewScrolling(Context context, AttributeSet attrs) {
        super(context, attrs);
        symbol = new ImageView(context);
        addView(symbol, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(SlotUtils.BAR);
    }

    public void setEventEnd(IEventEnd eventEnd) {
        this.eventEnd = eventEnd;
    }

    public int getValue() {
        return value;
    }

    public void setValueRandom(int image, int numRoll) {
        show(image);
        roll(numRoll, numRoll);
    }

    private void roll(final int rollsLeft, final int numRoll) {
        if (rollsLeft == 0) {
            eventEnd.eventEnd(value, numRoll);
            return;
        }
        show((value + 1) % SYMBOLS.length);
        symbol.setTranslationY(-getHeight());
        symbol.animate().translationY(0).setDuration(ROLL_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                roll(rollsLeft - 1, numRoll);
            }
        }).start();
    }

    private void show(int newValue) {
        value = newValue;
        symbol.setImageResource(SYMBOLS[newValue]);
    }
}
