package app.reader.view;

/** A page canvas that can draw the barrage (comment stream) row under the page. */
public interface BarrageLayout {
    void drawBarrage(int left, int top, int gap, int padding, int strokeWidth, int bottomOffset,
                     int indicatorHeight, int footerHeight, int count);
}
