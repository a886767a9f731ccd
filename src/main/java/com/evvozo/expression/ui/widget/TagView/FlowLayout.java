/*
 * A ViewGroup that places children in lines along a main direction, horizontal when orientation is
 * 0 and vertical otherwise, starting a new line when a child would overflow or its LayoutParams
 * set newLine. onMeasure does all the work: it measures each child, works out its position, stores
 * that in the child's FlowLayout.LayoutParams, then sizes the layout to its longest line and the
 * total thickness of all lines. onLayout only copies the stored positions, so it relies on
 * onMeasure having run since the children last changed. Spacing comes from the layout's attributes
 * unless a child's params override it.
 */
package com.evvozo.expression.ui.widget.TagView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evvozo.expression.R;

/**
 * This is a flow layout. Children are placed one after another along the
 * main direction; a child that does not fit into the available space, or
 * that asks for it, starts a new line.
 * <p/>
 * Spacing values can be set as a layout attribute of FlowLayout and
 * overridden in children.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Default value of spacing values, equal to 0.
     */
    private int horizontalSpacing, verticalSpacing;
    /**
     * 0 lays lines out horizontally; any other value makes height the main direction.
     */
    private int orientation;
    /**
     * When true, drawChild paints spacing arrows and new-line markers over each child.
     */
    private boolean debugDraw;

    /**
     * Together with the overrides below and checkLayoutParams, this makes every child carry
     * FlowLayout.LayoutParams, which onMeasure and onLayout cast to without checking.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return createLayoutParams(p);
    }

    public FlowLayout(Context context) {
        super(context);
    	horizontalSpacing = verticalSpacing = 0;
    	orientation = 0;
    	debugDraw = false;
        // A null attribute set yields an array with no values, so the defaults in readAttributes
        // apply.
        readAttributes(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    	horizontalSpacing = verticalSpacing = 0;
    	orientation = 0;
    	debugDraw = false;
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	horizontalSpacing = verticalSpacing = 0;
    	orientation = 0;
    	debugDraw = false;
        readAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Space available along each axis after padding; the main-axis value is the wrap limit.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Mode of the main axis; when it is UNSPECIFIED, lines never wrap except on newLine.
        int maxMainSize = MeasureSpec.EXACTLY;

        if(orientation != 0) {
            // In vertical mode the height becomes the wrap limit, reusing widthSize as the
            // main-axis length.
            widthSize = heightSize;
            maxMainSize = MeasureSpec.getMode(heightMeasureSpec);
        } else {
            maxMainSize = MeasureSpec.getMode(widthMeasureSpec);
        }

        int crossSize = 0;      // thickness of the current line, including spacing
        int lineCrossSize = 0;  // thickness of the current line, without spacing
        int mainSize = 0;       // length of the current line, including spacing
        int crossFinalSize = 0; // offset of the current line
        int mainFinalSize = 0;  // length of the longest line
        int childCount = getChildCount(); // iterate over children
        // Offset of the current line plus that line's thickness without trailing spacing, giving
        // the content's total cross size.
        int totalCrossSize = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no space and keep whatever position they had stored before.
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            FlowLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children are measured against the parent's specs minus padding, like standard
            // ViewGroup measuring; margins play no part.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(widthSpec, heightSpec);

            int childHSpacing = getHorizontalSpacing(lp);
            int childVSpacing = getVerticalSpacing(lp);
            int childMainSize = child.getMeasuredWidth();
            int childCrossSize = child.getMeasuredHeight();
            // Swapping sizes and spacings lets the rest of the loop treat the main axis as width
            // in both orientations.
            if(orientation != 0) {
                childMainSize = child.getMeasuredHeight();
                childCrossSize = child.getMeasuredWidth();
                int tmp = childHSpacing;
                childHSpacing = childVSpacing;
                childVSpacing = tmp;
            }

            // lineLength is where this child would end; mainSize adds the spacing that comes
            // before the next child.
            int lineLength = mainSize + childMainSize;
            mainSize = lineLength + childHSpacing;
            boolean newLine = lp.newLine;
            boolean exceeds = false;
            if (!newLine && maxMainSize != MeasureSpec.UNSPECIFIED) {
                // Spacing after the child is not counted, so a child may touch the edge. Example:
                // limit 300, line at 250 including trailing spacing 10; a child of 60 gives 310
                // and wraps, while a child of 50 gives exactly 300 and fits.
                exceeds = lineLength > widthSize;
            }
            int lineCrossWithSpacing;
            // Starting a line shifts the offset by the previous line's thickness with spacing; for
            // the first child that thickness is still 0, so an oversized or newLine first child
            // stays at offset 0.
            if (newLine || exceeds) {
                // Need to switch to a new line.
                lineCrossSize = childCrossSize;
                lineCrossWithSpacing = childCrossSize + childVSpacing;
                // The new line restarts with only this child plus its trailing spacing.
                mainSize = childHSpacing + childMainSize;
                crossFinalSize += crossSize;
                lineLength = childMainSize;
            } else {
                lineCrossWithSpacing = crossSize;
            }
            // A line's thickness is the largest child cross size plus that child's cross spacing.
            crossSize = Math.max(lineCrossWithSpacing, childVSpacing + childCrossSize);
            // The same without spacing, so the last line adds no trailing gap to the total.
            lineCrossSize = Math.max(lineCrossSize, childCrossSize);

            int left, top;
            if (orientation == 0) {
                // lineLength minus the child's size is where the child starts on its line.
                // Example: children of 100 and 80 with spacing 10 each put a third child at 200
                // plus left padding.
                left = getPaddingLeft() + lineLength - childMainSize;
                top = getPaddingTop() + crossFinalSize;
            } else {
                left = getPaddingLeft() + crossFinalSize;
                top = getPaddingTop() + lineLength - childMainSize;
            }
            // Stored for onLayout; nothing is placed on screen yet.
            lp.setPosition(left, top);
            // The longest line leaves out the trailing spacing of its last child.
            mainFinalSize = Math.max(mainFinalSize, lineLength);
            totalCrossSize = crossFinalSize + lineCrossSize;
        }

        int measuredMainSize;
        int measuredCrossSize;
        if(orientation == 0) {
        	measuredMainSize = getPaddingLeft() + getPaddingRight() + mainFinalSize;
        	measuredCrossSize = totalCrossSize + (getPaddingBottom() + getPaddingTop());
        } else {
        	measuredMainSize = getPaddingBottom() + getPaddingTop() + mainFinalSize;
        	measuredCrossSize = totalCrossSize + (getPaddingLeft() + getPaddingRight());
        }
        
        if(orientation == 0) {
            // resolveSize honours the parent's EXACTLY and AT_MOST limits; in vertical mode the
            // main and cross results are swapped back into height and width.
            setMeasuredDimension(resolveSize(measuredMainSize, widthMeasureSpec), resolveSize(measuredCrossSize, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(measuredCrossSize, widthMeasureSpec), resolveSize(measuredMainSize, heightMeasureSpec));
        }
    }

    private int getVerticalSpacing(LayoutParams lp) {
        return lp.hasVerticalSpacing() ? lp.verticalSpacing : verticalSpacing;
    }

    private int getHorizontalSpacing(LayoutParams lp) {
        return lp.hasHorizontalSpacing() ? lp.horizontalSpacing : horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are not used because the stored offsets already include padding and are
        // relative to this view.
        int childCount = getChildCount(); // iterate over children
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Markers are drawn after each child so they appear on top of it.
        boolean result = super.drawChild(canvas, child, drawingTime);
        drawDebugMarkers(canvas, child);
        return result;
    }

    // Following methods accept LayoutParams of FlowLayout.
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public LayoutParams createLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    protected LayoutParams createLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Indices 0 to 3 follow the FlowLayout styleable order; the finally block recycles the array
     * even if a read throws.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        // Read values from the XML attributes.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        try {
            horizontalSpacing = a.getDimensionPixelSize(0, 0);
            verticalSpacing = a.getDimensionPixelSize(1, 0);
            orientation = a.getInteger(2, 0);
            debugDraw = a.getBoolean(3, false);
        } finally {
            a.recycle();
        }
    }

    /**
     * Yellow arrows mark a child's own spacing, green ones the layout default used when the child
     * has none, and a short red bar marks a forced new line at the child's leading edge.
     */
    private void drawDebugMarkers(Canvas canvas, View child) {
        if (!debugDraw) {
            return;
        }
        Paint yellow = createPaint(Color.YELLOW);
        Paint green = createPaint(Color.GREEN);
        Paint red = createPaint(Color.RED);
        FlowLayout.LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // Arrows run from the child's right or bottom edge for the length of the spacing, with
        // 4-pixel arrowheads.
        if (lp.horizontalSpacing > 0) {
            // Draw an horizontal line + marker on the right
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + lp.horizontalSpacing, y, yellow);
            canvas.drawLine(x + lp.horizontalSpacing - 4, y - 4, x + lp.horizontalSpacing, y, yellow);
            canvas.drawLine(x + lp.horizontalSpacing - 4, y + 4, x + lp.horizontalSpacing, y, yellow);
        } else if (horizontalSpacing > 0) {
            float x = child.getRight();
            float y = child.getTop() + child.getHeight() / 2.0f;
            canvas.drawLine(x, y, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4, y - 4, x + horizontalSpacing, y, green);
            canvas.drawLine(x + horizontalSpacing - 4, y + 4, x + horizontalSpacing, y, green);
        }

        if (lp.verticalSpacing > 0) {
            float x = child.getLeft() + child.getWidth() / 2.0f;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + lp.verticalSpacing, yellow);
            canvas.drawLine(x - 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, yellow);
            canvas.drawLine(x + 4, y + lp.verticalSpacing - 4, x, y + lp.verticalSpacing, yellow);
        } else if (verticalSpacing > 0) {
            float x = child.getLeft() + child.getWidth() / 2.0f;
            float y = child.getBottom();
            canvas.drawLine(x, y, x, y + verticalSpacing, green);
            canvas.drawLine(x - 4, y + verticalSpacing - 4, x, y + verticalSpacing, green);
            canvas.drawLine(x + 4, y + verticalSpacing - 4, x, y + verticalSpacing, green);
        }

        if (lp.newLine) {
            if(orientation == 0) {
                float x = child.getLeft();
                float y = child.getTop() + child.getHeight() / 2.0f;
                canvas.drawLine(x, y - 6, x, y + 6, red);
            } else {
                float x = child.getLeft() + child.getWidth() / 2.0f;
                float y = child.getTop();
                canvas.drawLine(x - 6, y, x + 6, y, red);
            }
        }

    }

    private Paint createPaint(int color) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        p.setStrokeWidth(2);
        return p;
    }

    /**
     * Adds per-child spacing overrides, a newLine flag and the position that onMeasure computes.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The additional horizontal or vertical spacing that is inserted after
         * the child. If -1 is specified for any dimension, it means to use the
         * default spacing.
         */
        int horizontalSpacing = NO_SPACING, verticalSpacing = NO_SPACING;

        /**
         * When true, forces the child to be on a new line.
         */
        boolean newLine = false;

        /**
         * Indicates that no spacing value has been specified.
         */
        private static int NO_SPACING = -1;

        int left, top; // position computed in onMeasure, used in onLayout

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Only this constructor reads the child's XML attributes; the others leave spacing unset
         * and newLine false.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(context, attrs);
        }

        /**
         * Copies only width and height; spacing and newLine keep their defaults.
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != NO_SPACING;
        }

        public void setPosition(int left, int top) {
            this.left = left;
            this.top = top;
        }

        // Reads all supported attributes from attribute set
        private void readAttributes(Context context, AttributeSet attributeSet) {
            // Indices 1 and 2 hold the spacings and 0 holds newLine; a spacing missing from XML
            // stays NO_SPACING, so the layout default applies.
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout_LayoutParams);
            try {
                horizontalSpacing = a.getDimensionPixelSize(1, NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(2, NO_SPACING);
                newLine = a.getBoolean(0, false);
            } finally {
                a.recycle();
            }
        }
    }
}
