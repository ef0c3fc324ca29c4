/*
 * Arranges its visible children in an evenly spaced grid of equal cells. onMeasure measures every
 * child, records the largest width and height in two fields, then measures each child again at
 * exactly that size. onLayout reads those fields and searches for the column count that makes the
 * horizontal and vertical gaps closest to equal. It then places children row by row, skipping GONE
 * ones. onLayout depends on onMeasure having run first.
 */
package com.selronex.jxzpt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DashboardLayout extends ViewGroup {
	/**
	 * Largest measured child size, written by onMeasure and read by onLayout.
	 */
	private int childMaxWidth = 0;
	private int childMaxHeight = 0;

	public DashboardLayout(Context context) {
		super(context, null);
	}
	
	public DashboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	//进行子View的定位
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
	    final int height = b - t;

	    final int count = getChildCount();
	    int visibleChildren = 0;
	    for (int i = 0; i < count; i++)
	        if (getChildAt(i).getVisibility() != GONE)
	            visibleChildren++;
	    
	    // With nothing visible there is no grid, and the divisions by rows below are never
	    // reached.
	    if (visibleChildren == 0)
	        return;

	    // attempt to find a square-ish layout
	    int bestSquare = Integer.MAX_VALUE;
	    int cols = 2;
	    int rows;
	    int hSpacing, vSpacing;
	    while (true) {
	        // Ceiling of visible/cols, so a partly filled last row still counts.
	        rows = (visibleChildren - 1) / cols + 1;
	        hSpacing = (width - childMaxWidth * cols) / (cols + 1);
	        vSpacing = (height - childMaxHeight * rows) / (rows + 1);
	        int square = Math.abs(vSpacing - hSpacing);
	        // Grids with empty cells are penalised tenfold, so full grids win. Example: 4 children
	        // of 100x100 in 400x400 give cols 2 with gaps 66 and 66 (score 0). Cols 3 give gaps 25
	        // and 66, a score of 41, times 10 = 410, so the search goes back to 2x2.
	        if (rows * cols != visibleChildren) {
	            square *= 10;
	        }
	        // The first pass can't hit this because bestSquare starts at MAX_VALUE, so at least
	        // two columns are always tried.
	        if (square >= bestSquare) {
	            // worse than the previous column count, go back to it
	            cols--;
	            rows = (visibleChildren - 1) / cols + 1;
	            hSpacing = (width - childMaxWidth * cols) / (cols + 1);
	            vSpacing = (height - childMaxHeight * rows) / (rows + 1);
	            break;
	        }
	        // One row already holds every child, so more columns would only add empty cells.
	        if (rows == 1) {
	            break;
	        }
	        cols++;
	        bestSquare = square;
	    }

	    // relayout with optimal spacing
	    hSpacing = Math.max(0, hSpacing);
	    vSpacing = Math.max(0, vSpacing);
	    
	    // Cells are laid out in the column count the search ended at, with its rows and both gaps.
	    int cellWidth = (width - (cols + 1) * hSpacing) / cols;
	    int cellHeight = (height - (rows + 1) * vSpacing) / rows;
	    
	    int cellIndex = 0;
	    int left, top;
	    int right, bottom;
	    for (int i = 0; i < count; i++) {
	        View child = getChildAt(i);
	        if (child.getVisibility() == GONE) 
	            continue;
	        int row = cellIndex / cols;
	        int col = cellIndex % cols;
	        left = hSpacing * (col + 1) + cellWidth * col;
	        top = vSpacing * (row + 1) + cellHeight * row;
	        
	        // With a zero gap, the last column and last row end at r and b instead of at a
	        // computed cell edge.
	        right = (hSpacing == 0 && col == cols - 1) ? r : left + cellWidth;
	        bottom = (vSpacing == 0 && row == rows - 1) ? b : top + cellHeight;
	        child.layout(left, top, right, bottom);
	        cellIndex++;
	    }
	    
	}
	
	//决定容器的大小(以largest child的大小决定)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		childMaxWidth = 0;
		childMaxHeight = 0;
	    // The first pass lets each child be as large as it likes, up to the container width, on
	    // both axes.
	    int measureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
	    int count = getChildCount();
	    
	    for (int i = 0; i < count; i++) {
	        View child = getChildAt(i);
	        if (child.getVisibility() == GONE)
	            continue;
	        child.measure(measureSpec, measureSpec);
	        childMaxWidth = Math.max(childMaxWidth, child.getMeasuredWidth());
	        childMaxHeight = Math.max(childMaxHeight, child.getMeasuredHeight());
	    }

	    // The second pass forces every child to exactly the largest size, so all cells match.
	    measureSpec = MeasureSpec.makeMeasureSpec(childMaxWidth, MeasureSpec.EXACTLY);
	    int heightSpec = MeasureSpec.makeMeasureSpec(childMaxHeight, MeasureSpec.EXACTLY);
	    for (int i = 0; i < count; i++) {
	        View child = getChildAt(i);
	        if (child.getVisibility() == GONE)
	            continue;
	        child.measure(measureSpec, heightSpec);
	    }
	    // The container asks for one child's size; resolveSize lets the parent's spec override it.
	    // Layout then spreads the grid over whatever size is given.
	    setMeasuredDimension(resolveSize(childMaxWidth, widthMeasureSpec), resolveSize(childMaxHeight, heightMeasureSpec));
	}
	
}
