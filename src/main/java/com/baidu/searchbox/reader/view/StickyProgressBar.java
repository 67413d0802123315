/*
 * Turns the slider into a stepped control: levels are evenly spaced tick positions, touches snap
 * to the nearest one, and progress is stored as a 0 to 100 percentage of the track. onSizeChanged
 * builds the tick coordinates and moves to the current scale, and moveToX does the snapping and
 * sets scale, levelIndex and progressValue. dispatchTouchEvent reports start, change and end
 * through OnScaleChangeListener instead of the parent's SeekBar listener. setScaleLevels must set
 * the level count before layout for ticks to exist.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class StickyProgressBar extends SlideProgressBar {
    /**
     * Static and written by setScaleLevels, so a base set on one instance applies to all; scale
     * copies it when each instance is built.
     */
    public static int baseScale = 1;
    public int scale = baseScale;
    public int levelIndex;

    public int levelCount;
    /**
     * Field initializers run after the parent constructor, so these read the theme colors it has
     * just loaded.
     */
    public int selectedColor = defaultSelectedColor;
    public int normalColor = defaultProgressColor;
    public OnScaleChangeListener scaleListener;
    /**
     * Four floats per level: x, top y, the same x, bottom y, laid out for drawLine.
     */
    public float[] levelCoords;

    public interface OnScaleChangeListener {
        void onScaleStart(int scale, int levelIndex);

        void onScaleChange(int scale, int levelIndex);

        void onScaleEnd(int scale, int levelIndex);
    }

    public StickyProgressBar(Context context) {
        super(context);
    }

    public StickyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawTicks(Canvas canvas) {
        paint.setStrokeWidth(3.0f);
        for (int i = 0; i < levelCount; i++) {
            // Skips the first and last level, so only inner ticks are drawn.
            if (i == 0 || i == levelCount - 1) {
                continue;
            }
            float startXX = levelCoords[i * 4];
            float startYY = levelCoords[i * 4 + 1];
            float endXX = levelCoords[i * 4 + 2];
            float endYY = levelCoords[i * 4 + 3];
            if (endXX < getProgressPointX()) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(normalColor);
            }
            canvas.drawLine(startXX, startYY, endXX, endYY, paint);
            paint.setColor(Color.BLACK);
        }
    }

    /**
     * Set scale level colors
     *
     * @param selectedColor Color of selected level
     * @param normalColor   Color of normal level
     */
    public void setLevelColors(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.invalidate();
    }

    /**
     * Set value of levels
     *
     * @param base Base value of levels
     * @param maxLevels Maximum levels
     */
    public void setScaleLevels(int base, int maxLevels) {
        // Spacing in onSizeChanged divides by levelCount minus one, so at least two levels are
        // needed.
        if (maxLevels < 2) {
            throw new IllegalArgumentException("The levels cannot less than 2.");
        }
        // Coordinates are not rebuilt here; they are made on the next onSizeChanged.
        baseScale = base;
        levelCount = maxLevels;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float seek = 27;
        if (levelCount > 0 && getWidth() > 0) {
            levelCoords = new float[levelCount * 4];
            // Ticks span from half the height to width minus half the height; e.g. width 300,
            // height 40 and five levels give a jump of 65 and ticks at 20, 85, 150, 215 and 280.
            float jump = (getWidth() - getHeight()) * 1.0f / (levelCount - 1);
            for (int i = 0; i < levelCount; i++) {
                levelCoords[i * 4] = getHeight() / 2.0f + i * jump;
                // Each tick is 27 px tall and centered vertically.
                levelCoords[i * 4 + 1] = (getHeight() - seek) / 2.0f;
                levelCoords[i * 4 + 2] = getHeight() / 2.0f + i * jump;
                levelCoords[i * 4 + 3] = (getHeight() + seek) / 2.0f;
            }
        }
        // Moves to the current scale without the sticky search, so scale and levelIndex stay as
        // they are.
        for (int i = 0; i < levelCount; i++) {
            if (baseScale + i == scale) {
                moveToX(levelCoords[i * 4], false);
                break;
            }
        }
    }

    @Override
    public void updateProgress(MotionEvent event) {
        moveToX(event.getX(), true);
    }

    public final void moveToX(float x, boolean sticky) {
        float eventValue = x;
        float result;
        if (sticky) {
            // Touches past either end tick clamp to that level.
            if (eventValue <= levelCoords[0]) {
                scale = baseScale;
                levelIndex = 0;
                eventValue = levelCoords[0];
            } else if (eventValue >= levelCoords[(levelCount - 1) * 4]) {
                scale = baseScale + levelCount - 1;
                levelIndex = levelCount - 1;
                eventValue = levelCoords[(levelCount - 1) * 4];
            } else {
                for (int i = 0; i < levelCount - 1; i++) {
                    float start = levelCoords[i * 4];
                    float end = levelCoords[(i + 1) * 4];
                    if (eventValue >= start && eventValue <= end) {
                        // The nearest tick wins, and a point exactly halfway goes to the lower
                        // level; e.g. with ticks at 20 and 85, x 52.5 picks 20 and x 60 picks 85.
                        if (eventValue - start > end - eventValue) {
                            scale = baseScale + i + 1;
                            levelIndex = i + 1;
                            eventValue = levelCoords[(i + 1) * 4];
                        } else {
                            scale = baseScale + i;
                            levelIndex = i;
                            eventValue = levelCoords[i * 4];
                        }
                        break;
                    }
                }
            }
        }

        // Always a 0 to 100 percentage of the track, whatever min and max hold; e.g. x 85 with
        // startX 20 and endX 280 gives 65*100/260 = 25.
        result = (eventValue - startX) * 100 / (endX - startX);
        if (result <= 0.0f) {
            result = 0;
        }
        if (result >= 100.0f) {
            result = 100;
        }
        // Unlike the parent, any change sets progressChanged, not only a whole-number one.
        if (progressValue == result) {
            progressChanged = false;
            return;
        } else {
            progressChanged = true;
        }
        progressValue = result;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Down, move and up all snap and notify; every event is consumed and super is never
        // called, so the parent's seek bar listener is not notified, and cancel or outside send no
        // onScaleEnd.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateProgress(event);
                if (null != scaleListener) {
                    scaleListener.onScaleStart(scale, levelIndex);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                updateProgress(event);
                if (null != scaleListener && progressChanged) {
                    scaleListener.onScaleChange(scale, levelIndex);
                }
                return true;

            case MotionEvent.ACTION_UP:
                updateProgress(event);
                if (null != scaleListener) {
                    scaleListener.onScaleEnd(scale, levelIndex);
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 设置默认档位
     *
     * @param level 档位
     */
    public void setScale(int level) {
        // Clamped to the range baseScale to baseScale plus levelCount minus one; e.g. base 1 with
        // five levels maps 9 to 5.
        if (level <= baseScale) {
            level = baseScale;
        }

        if (level >= baseScale + levelCount - 1) {
            level = baseScale + levelCount - 1;
        }

        scale = level;

        for (int i = 0; i < levelCount; i++) {
            // Before layout only scale is stored; onSizeChanged later moves the bar to it.
            if (levelCoords == null) {
                break;
            }
            if (baseScale + i == scale) {
                moveToX(levelCoords[i * 4], false);
                break;
            }
        }
        invalidate();
    }

    /**
     * Add scale change listener
     *
     * @param listener Scale change listener
     */
    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.scaleListener = listener;
    }
}
