/*
 * Holds one recorded file entry as a Serializable value. It stores the id, image, file name, size
 * and type, the channel id, and the start and end, each split into a date string and a time
 * string, plus a selection flag. Fields are set through the full constructor, or through setters
 * after the no-arg constructor. Nothing is parsed or checked, so date and time strings keep
 * whatever format the caller supplies.
 */
package com.mobile.po;

import java.io.Serializable;

public class RecodeFile implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String strId;
    private String strImage;
    private String strFileName;
    /**
     * Stored as an int, so any size passed in must already fit in the int range.
     */
    private int iFileSize;
    private int iFileType;
    /**
     * Start and end are each stored as a separate date string and time string; combining or
     * comparing them is left to callers.
     */
    private String strStartDate;
    private String strEndDate;
    private String strStartTime;
    private String strEndTime;
    private String strChannelId;
    private boolean isSelect;//已选中为true,默认为false
    
   

    public String getStrId()
    {
        return strId;
    }

    public void setStrId(String strId)
    {
        this.strId = strId;
    }

    public String getStrImage()
    {
        return strImage;
    }

    public void setStrImage(String strImage)
    {
        this.strImage = strImage;
    }

    public String getStrFileName()
    {
        return strFileName;
    }

    public void setStrFileName(String strFileName)
    {
        this.strFileName = strFileName;
    }

    public int getiFileSize()
    {
        return iFileSize;
    }

    public void setiFileSize(int iFileSize)
    {
        this.iFileSize = iFileSize;
    }

    public int getiFileType()
    {
        return iFileType;
    }

    public void setiFileType(int iFileType)
    {
        this.iFileType = iFileType;
    }

    public String getStrStartTime()
    {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime)
    {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime()
    {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime)
    {
        this.strEndTime = strEndTime;
    }
    
    public String getStrStartDate()
    {
        return strStartDate;
    }

    public void setStrStartDate(String strStartDate)
    {
        this.strStartDate = strStartDate;
    }

    public String getStrEndDate()
    {
        return strEndDate;
    }

    public void setStrEndDate(String strEndDate)
    {
        this.strEndDate = strEndDate;
    }
    

    /**
     * getSelect and setSelect are the accessor pair for isSelect.
     */
    public boolean getSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }
    
    

    /**
     * Sets all eleven fields from its arguments in declaration order, including the selection
     * flag.
     */
    public RecodeFile(String strId, String strImage, String strFileName, int iFileSize, int iFileType, String strStartDate,
            String strEndDate, String strStartTime, String strEndTime, String strChannelId,boolean isSelect)
    {
        super();
        this.strId = strId;
        this.strImage = strImage;
        this.strFileName = strFileName;
        this.iFileSize = iFileSize;
        this.iFileType = iFileType;
        this.strStartDate = strStartDate;
        this.strEndDate = strEndDate;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strChannelId = strChannelId;
        this.isSelect=isSelect;
    }
    
    
    public String getStrChannelId()
    {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId)
    {
        this.strChannelId = strChannelId;
    }

    /**
     * Leaves the strings null, the two ints at 0 and isSelect false.
     */
    public RecodeFile()
    {
        super();
    }

    /**
     * strChannelId is left out of the printed text, so two files on different channels with
     * otherwise equal fields print identically. Null strings print as "null".
     */
    @Override
    public String toString()
    {
        return "RecodeFile [strId=" + strId + ", strImage=" + strImage + ", strFileName=" + strFileName + ", iFileSize=" + iFileSize
                + ", iFileType=" + iFileType + ", strStartDate=" + strStartDate + ", strEndDate=" + strEndDate + ", strStartTime="
                + strStartTime + ", strEndTime=" + strEndTime + ", isSelect=" + isSelect + "]";
    }
    
    
}
