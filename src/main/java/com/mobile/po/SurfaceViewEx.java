/*
 * Plain mutable holder with no checks or copies: each getter returns what its setter last stored,
 * and BusinessController hands the same instance to every caller of getSurfaceViewEx, so a change
 * made through one reference is seen by all.
 */
package com.mobile.po;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * The surface a player draws on, kept by BusinessController under the SurfaceView's id. X, Y,
 * Width and Height are the picture's place while zoomed (openZoom); the layout and bitmap serve
 * the record icon.
 */
public class SurfaceViewEx
{
    /**
     * Null until setSurfaceView runs.
     */
    private SurfaceView surfaceView;
    /**
     * x, y, width and height start at 0 and are never derived from surfaceView; they change only
     * through their setters.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private Context context;
    private RelativeLayout realplayLayout;
    /**
     * Held by reference only; this class neither creates nor recycles the bitmap.
     */
    private Bitmap recordImageBitmap;
    /**
     * Starts false; nothing here links it to x, y, width or height, so callers keep them
     * consistent.
     */
    private boolean openZoom;

    public SurfaceView getSurfaceView()
    {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
    }

    public int getX()
    {
        return x;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getY()
    {
        return y;
    }

    public void setY(int y)
    {
        this.y = y;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public Context getContext()
    {
        return context;
    }

    public void setContext(Context context)
    {
        this.context = context;
    }

    public RelativeLayout getRealplayLayout()
    {
        return realplayLayout;
    }

    public void setRealplayLayout(RelativeLayout realplayLayout)
    {
        this.realplayLayout = realplayLayout;
    }

    public Bitmap getRecordImageBitmap()
    {
        return recordImageBitmap;
    }

    public void setRecordImageBitmap(Bitmap recordImageBitmap)
    {
        this.recordImageBitmap = recordImageBitmap;
    }

    public boolean isOpenZoom()
    {
        return openZoom;
    }

    public void setOpenZoom(boolean openZoom)
    {
        this.openZoom = openZoom;
    }
}
