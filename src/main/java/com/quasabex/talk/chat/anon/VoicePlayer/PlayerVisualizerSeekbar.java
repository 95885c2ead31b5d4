/*
 * Paints a waveform over a SeekBar as 2dp bars on a 3dp pitch: bars left of a played boundary use
 * one paint and the rest use another. The setters store the packed samples or the boundary, then
 * invalidate. onLayout records the size that both the boundary math and onDraw need, so nothing is
 * drawn before the first layout.
 */
package com.quasabex.talk.chat.anon.VoicePlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.quasabex.talk.R;

public class PlayerVisualizerSeekbar extends AppCompatSeekBar {

    private Paint unplayedPaint = new Paint();
    private Paint playedPaint = new Paint();

    /**
     * Packed 5-bit samples; null means nothing is drawn.
     */
    private byte[] waveform = null;
    private float playedWidth;
    private int viewWidth, viewHeight;

    public PlayerVisualizerSeekbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        unplayedPaint.setStrokeWidth(1);
        unplayedPaint.setAntiAlias(true);
        unplayedPaint.setColor(ContextCompat.getColor(getContext(), R.color.playerSeekbarUnplayed));

        playedPaint.setStrokeWidth(1);
        playedPaint.setAntiAlias(true);
        playedPaint.setColor(ContextCompat.getColor(getContext(), R.color.playerSeekbarPlayed));
    }

    public final void setWaveformAndProgress(byte[] waveform, float progress) {
        this.waveform = waveform;
        // Uses viewWidth from the last layout, so a call before layout leaves the boundary at 0;
        // e.g. progress 0.5 on a 301px view gives ceil(150.5) = 151.
        playedWidth = (int) Math.ceil(progress * viewWidth);
        if (playedWidth < 0) {
            playedWidth = 0;
        } else if (playedWidth > viewWidth) {
            playedWidth = viewWidth;
        }
        invalidate();
    }

    public final int dpToPx(float dp) {
        // Rounds up: 3dp at density 2.625 gives ceil(7.875) = 8px.
        return dp == 0 ? 0 : (int) Math.ceil(getContext().getResources().getDisplayMetrics().density * dp);
    }

    public final void setColors(int playedColor, int unplayedColor) {
        // No invalidate here; the new colors show on the next draw.
        unplayedPaint.setColor(unplayedColor);
        playedPaint.setColor(playedColor);
    }

    public final void setPlayedFraction(float fraction) {
        playedWidth = (int) Math.ceil(fraction * viewWidth);
        if (playedWidth < 0) {
            playedWidth = 0;
        } else if (playedWidth > viewWidth) {
            playedWidth = viewWidth;
        }
        invalidate();
    }

    public final void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform != null && viewWidth != 0) {
            // Counts whole 3dp slots by integer division; a view narrower than one slot gives 0,
            // and nothing is drawn.
            float vppf = viewWidth / dpToPx(3); // количество столбцов
            if (vppf <= 0.1f) {
                return;
            }
            int count = waveform.length * 8 / 5; // общее количество выборок
            // Samples per bar; e.g. 100 bytes hold 160 samples, and 100 slots give a step of 1.6.
            float step = (float) count / vppf; // размер шага
            int lineHeight = dpToPx(30);
            int y = viewHeight - lineHeight;
            int barCounter = 0;
            int nextBarNum = 0;
            float carry = 0.0f;
            for (int sample = 0; sample < count; sample++) {
                // Only samples at a bar boundary are drawn. The inner loop advances carry until
                // its integer part moves, and idx counts the bars this sample fills. With step
                // 1.6, sample 0 moves carry to 1.6 and sample 1 moves it to 3.2, so sample 2 is
                // skipped. With step 0.5, each sample fills two bars.
                if (sample == nextBarNum) {
                    int nextBarNumLocal = nextBarNum;
                    int idx = 0;
                    while (nextBarNum == nextBarNumLocal) {
                        carry += step;
                        nextBarNumLocal = (int) carry;
                        idx++;
                    }
                    // When fewer than five bits remain in the byte, the rest come from the next
                    // one: sample 3 has byteOffset 1 and bitOffset 7, which leaves one bit, plus
                    // four bits from byte 2.
                    int byteOffset = sample * 5 / 8;
                    int bitOffset = sample * 5 - byteOffset * 8;
                    int bitsRead = 8 - bitOffset;
                    int bitsLeft = 5 - bitsRead;
                    byte value = (byte) (waveform[byteOffset] >> bitOffset & (2 << Math.min(5, bitsRead) - 1) - 1);
                    if (bitsLeft > 0) {
                        value = (byte) (value << bitsLeft | waveform[byteOffset + 1] & (2 << bitsLeft - 1) - 1);
                    }
                    for (int i = 0; i < idx; i++) {
                        float barStartX = barCounter * dpToPx(3);
                        // Scales the 0..31 value to 30dp with a 1dp minimum, bottom-aligned to the
                        // view.
                        float barTopY = y + dpToPx(30 - Math.max(1, (value * 30 / 31.0f)));
                        float barEndX = barStartX + dpToPx(2);
                        float barBottomY = y + dpToPx(30);
                        // A bar that crosses the boundary is drawn unplayed, then overlaid with
                        // the played paint up to playedWidth.
                        if (barStartX < playedWidth && (barStartX + dpToPx(2)) < playedWidth) {
                            canvas.drawRect(barStartX, barTopY, barEndX, barBottomY, playedPaint);
                        } else {
                            canvas.drawRect(barStartX, barTopY, barEndX, barBottomY, unplayedPaint);
                            if (barStartX < playedWidth) {
                                canvas.drawRect(barStartX, barTopY, playedWidth, barBottomY, playedPaint);
                            }
                        }
                        barCounter++;
                    }
                    nextBarNum = nextBarNumLocal;
                }
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
