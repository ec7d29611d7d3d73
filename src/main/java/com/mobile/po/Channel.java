/*
 * Holds one channel of a device as a Serializable value with plain getters and setters. It stores
 * the channel's id, caption, number, thumbnail and image paths, and the name and start time of a
 * recording. The full constructor copies its arguments field by field, while the no-arg
 * constructor leaves every field null or 0; no value is checked or derived.
 */
package com.mobile.po;

import com.mobile.jni.Client_DVR_TIME;

import java.io.Serializable;

public class Channel implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String strId;
    private String strCaption;
    private int iNum;
    private String strThumbnailPath;
    
    private String imagePath;
    
    private String recordFileName;
    /**
     * Serializing a Channel whose recordStartTime is non-null requires Client_DVR_TIME to be
     * Serializable as well; otherwise writeObject throws NotSerializableException.
     */
    private Client_DVR_TIME recordStartTime;
    
    public Channel()
    {
        super();
    }
    
    /**
     * start_time is stored as recordStartTime by reference, so the object is shared with the
     * caller and later changes to it show up here.
     */
    public Channel(String strId, String strCaption, int iNum, String strThumbnailPath, String imagePath,String recordFileName,Client_DVR_TIME start_time)
    {
        this.strId = strId;
        this.strCaption = strCaption;
        this.iNum = iNum;
        this.strThumbnailPath = strThumbnailPath;
        this.imagePath = imagePath;
        this.recordFileName=recordFileName;
        this.recordStartTime=start_time;
    }
    
    public String getStrId()
    {
        return strId;
    }
    
    public void setStrId(String strId)
    {
        this.strId = strId;
    }
    
    public String getStrCaption()
    {
        return strCaption;
    }
    
    public void setStrCaption(String strCaption)
    {
        this.strCaption = strCaption;
    }
    
    public int getiNum()
    {
        return iNum;
    }
    
    public void setiNum(int iNum)
    {
        this.iNum = iNum;
    }
    
    public String getStrThumbnailPath()
    {
        return strThumbnailPath;
    }
    
    public void setStrThumbnailPath(String strThumbnailPath)
    {
        this.strThumbnailPath = strThumbnailPath;
    }

    public String getImagePath()
    {
        return imagePath;
    }

    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }

    public String getRecordFileName()
    {
        return recordFileName;
    }

    public void setRecordFileName(String recordFileName)
    {
        this.recordFileName = recordFileName;
    }

    public Client_DVR_TIME getRecordStartTime()
    {
        return recordStartTime;
    }

    public void setRecordStartTime(Client_DVR_TIME start_time)
    {
        this.recordStartTime = start_time;
    }

    /**
     * Static accessor that returns the fixed serialVersionUID, 1L.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * recordStartTime is printed through its own toString, and null fields print as "null".
     */
    @Override
    public String toString()
    {
        return "Channel [strId=" + strId + ", strCaption=" + strCaption + ", iNum=" + iNum + ", strThumbnailPath="
                + strThumbnailPath + ", imagePath=" + imagePath + ", recordFileName=" + recordFileName
                + ", recordStartTime=" + recordStartTime + "]";
    }

    

    
    
    
    
}
