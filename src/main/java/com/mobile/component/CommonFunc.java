/*
 * Splits a base rectangle into equal grid cells for multi-screen video and maps touch points back
 * to cell indices. s_flex_map turns a screen count of 1 to 16 into a grid side of 1 to 4.
 * s_rect_map holds each cell's fractional left, top, right and bottom inside that grid.
 */
package com.mobile.component;

import android.graphics.Point;
import android.graphics.Rect;

public class CommonFunc {
	
	// maximum screen count
	final static int MAX_COUNT = 16; 
	
	// unit rect (rate * width, rate * height within 1 unit block)
	static double[][][] s_rect_map = 
	{ 
		{
			{0.0, 0.0, 1.0, 1.0} // 1x1
		},
		{
			{0.0, 0.0, 0.5, 0.5},
			{0.5, 0.0, 1.0, 0.5},
			{0.0, 0.5, 0.5, 1.0},
			{0.5, 0.5, 1.0, 1.0}
		}, // 2x2
		{
			{0.0, 0.0, 0.333333, 0.333333},
			{0.333333, 0.0, 0.666667, 0.333333},
			{0.666667, 0.0, 1.0, 0.333333},
			{0.0, 0.333333, 0.333333, 0.666667},
			{0.333333, 0.333333, 0.666667, 0.666667},
			{0.666667, 0.333333, 1.0, 0.666667},
			{0.0, 0.666667, 0.333333, 1.0},
			{0.333333, 0.666667, 0.666667, 1.0},
			{0.666667, 0.666667, 1.0, 1.0}
		}, // 3x3
		{
			{0.0, 0.0, 1.0 / 4, 1.0 / 4},
			{1.0 / 4, 0.0, 2.0 / 4, 1.0 / 4},
			{2.0 / 4, 0.0, 3.0 / 4, 1.0 / 4},
			{3.0 / 4, 0.0, 1.0, 1.0 / 4},
			{0.0, 1.0 / 4, 1.0 / 4, 2.0 / 4},
			{1.0 / 4, 1.0 / 4, 2.0 / 4, 2.0 / 4},
			{2.0 / 4, 1.0 / 4, 3.0 / 4, 2.0 / 4},
			{3.0 / 4, 1.0 / 4, 1.0, 2.0 / 4},
			{0.0, 2.0 / 4, 1.0 / 4, 3.0 / 4},
			{1.0 / 4, 2.0 / 4, 2.0 / 4, 3.0 / 4},
			{2.0 / 4, 2.0 / 4, 3.0 / 4, 3.0 / 4},
			{3.0 / 4, 2.0 / 4, 1.0, 3.0 / 4},
			{0.0, 3.0 / 4, 1.0 / 4, 1.0},
			{1.0 / 4, 3.0 / 4, 2.0 / 4, 1.0},
			{2.0 / 4, 3.0 / 4, 3.0 / 4, 1.0},
			{3.0 / 4, 3.0 / 4, 1.0, 1.0}
		} // 4x4
	};
	
	// flex map (flex frame count => rect map size)
	static int[] s_flex_map = { 1, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4 };
	
	/* 
	 * get the rect of the specified screen
	 * 0 if success; -1 if failed
	 * */
	public static int getShowRect(int numScreen, int maxScreen, Rect baseRect, Rect showRect) {
		if (maxScreen > MAX_COUNT || numScreen >= maxScreen) {
			return -1;
		}
		if (baseRect == null || showRect == null) {
			return -1;
		}

		// Example: maxScreen 5 gives s_flex_map[4] = 3, a 3x3 grid; cell 4 of a 0,0,900,600 base
		// becomes 299,199,600,400 because each product is truncated to int.
		int unitIndex = s_flex_map[maxScreen - 1] - 1;
		showRect.left = baseRect.left + (int)((baseRect.right - baseRect.left) *
				s_rect_map[unitIndex][numScreen][0]);
		showRect.top = baseRect.top + (int)((baseRect.bottom - baseRect.top) *
				s_rect_map[unitIndex][numScreen][1]);
		showRect.right = baseRect.left + (int)((baseRect.right - baseRect.left) *
				s_rect_map[unitIndex][numScreen][2]);
		showRect.bottom = baseRect.top + (int)((baseRect.bottom - baseRect.top) *
				s_rect_map[unitIndex][numScreen][3]);
		
		return 0;
	}
	
	/* 
	 * get the screen number of specified rect
	 * -1 if failed; others is target screen index
	 * */
	public static int getShowNum(int numScreen, int maxScreen, Rect baseRect, Point showPoint) {
		if (maxScreen > MAX_COUNT || numScreen >= maxScreen) {
			return -1;
		}
		if (baseRect == null || showPoint == null) {
			return -1;
		}
		
		int unitIndex = s_flex_map[maxScreen - 1] - 1;
		int xVal = unitIndex + 1;
		// Column is the point's offset scaled to the grid side; e.g. for maxScreen 4 (2x2) and
		// width 800, x = 500 gives 500 * 2 / 800 = 1.
		int xIndex = (showPoint.x - baseRect.left) * xVal / (baseRect.right - baseRect.left);
		// A point on the right or bottom edge would index one past the grid, so it is clamped to
		// the last column or row.
		if (xIndex >= xVal) {
			xIndex = xVal - 1;
		}
		int yVal = unitIndex + 1;
		int yIndex = (showPoint.y - baseRect.top) * yVal / (baseRect.bottom - baseRect.top);
		if (yIndex >= yVal) {
			yIndex = yVal - 1;
		}
		
		// Cells are numbered row by row, so column 1 of row 0 in a 2x2 grid returns 1, matching
		// the order of s_rect_map.
		return (yIndex * xVal + xIndex);
	}
}
