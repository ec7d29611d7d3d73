/*
 * Holds one alarm record as plain mutable fields, with a getter and setter for each. It is
 * Serializable with a fixed serialVersionUID of 1L, so stored instances stay compatible while the
 * field set is unchanged. Values come either from the full constructor or from setters called
 * after the no-arg constructor. Nothing is validated or derived, so every value reads back exactly
 * as it was stored. Besides the alarm data, it carries host and channel captions and per-item
 * display state: an image-loaded flag, an image load value and a selection marker.
 */
package com.mobile.po;

import java.io.Serializable;

public class Alarm implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Kept separate from strId. Only setId writes it, the full constructor leaves it null, and
     * toString does not print it.
     */
    private String Id;
    
    private int iAlarmStatus;
    private String strId;
    private String strHostId;
    private int iChannelNum;
    private int iHaveRead;
    private String strParam;
    private String strAlarmType;
    private int iAlarmTypeId;
    private String strDescription;
    private String dtTime;
    private String strImage;
    private int RetryTime;
    
    private String channelCaption;
    private String channelId;
    private String hostCaption;
    private boolean imageIsLoad;
    /**
     * Starts at -1 for instances built with the no-arg constructor. The full constructor replaces
     * it with whatever value is passed.
     */
    private int imageLoadfd=-1;
    /**
     * An int rather than a boolean, starting at 0. The class gives no meaning to other values and
     * stores any int passed to setIsSelect.
     */
    private int isSelect=0;
    
    
    /**
     * Leaves every field at its Java default, except imageLoadfd (-1) and isSelect (0), which take
     * their initializers.
     */
    public Alarm()
    {
        super();
    }
    
    /**
     * Copies each argument into the field of the same name. Id is the one field it does not set,
     * so setId must be called separately when that value is needed. No argument is checked, so
     * null strings are stored as null.
     */
    public Alarm(int iAlarmStatus, String strId, String strHostId, int iChannelNum, int iHaveRead, String strParam,
            String strAlarmType, int iAlarmTypeId, String strDescription, String dtTime, String strImage, int RetryTime, String channelCaption,
            String channelId, String hostCaption,boolean imageIsLoad,int imageLoadfd,int isSelect)
    {
        super();
        this.iAlarmStatus = iAlarmStatus;
        this.strId = strId;
        this.strHostId = strHostId;
        this.iChannelNum = iChannelNum;
        this.iHaveRead = iHaveRead;
        this.strParam = strParam;
        this.strAlarmType = strAlarmType;
        this.iAlarmTypeId = iAlarmTypeId;
        this.strDescription = strDescription;
        this.dtTime = dtTime;
        this.strImage = strImage;
        this.RetryTime = RetryTime;
       
        this.channelCaption = channelCaption;
        this.channelId = channelId;
        this.hostCaption = hostCaption;
        this.imageIsLoad=imageIsLoad;
        this.imageLoadfd=imageLoadfd;
        this.isSelect=isSelect;
        
      
    }
    
    public int getiAlarmStatus()
    {
        return iAlarmStatus;
    }
    
    public void setiAlarmStatus(int iAlarmStatus)
    {
        this.iAlarmStatus = iAlarmStatus;
    }
    
    public int getiChannelNum()
    {
        return iChannelNum;
    }
    
    public void setiChannelNum(int iChannelNum)
    {
        this.iChannelNum = iChannelNum;
    }
    
    /**
     * RetryTime is stored and returned unchanged; the class itself never counts or limits retries.
     */
    public int getRetryTime()
    {
        return RetryTime;
    }
    
   

    public void setRetryTime(int retryTime)
    {
        this.RetryTime = retryTime;
    }
    
    
    public String getStrId()
    {
        return strId;
    }

    public void setStrId(String strId)
    {
        this.strId = strId;
    }

    public String getStrHostId()
    {
        return strHostId;
    }

    public void setStrHostId(String strHostId)
    {
        this.strHostId = strHostId;
    }

   
    public int getiHaveRead()
    {
        return iHaveRead;
    }

    public void setiHaveRead(int iHaveRead)
    {
        this.iHaveRead = iHaveRead;
    }

    public String getStrParam()
    {
        return strParam;
    }

    public void setStrParam(String strParam)
    {
        this.strParam = strParam;
    }

    public String getStrAlarmType()
    {
        return strAlarmType;
    }

    public void setStrAlarmType(String strAlarmType)
    {
        this.strAlarmType = strAlarmType;
    }

    public int getiAlarmTypeId()
    {
        return iAlarmTypeId;
    }

    public void setiAlarmTypeId(int iAlarmTypeId)
    {
        this.iAlarmTypeId = iAlarmTypeId;
    }

    public String getStrDescription()
    {
        return strDescription;
    }

    public void setStrDescription(String strDescription)
    {
        this.strDescription = strDescription;
    }

    public String getDtTime()
    {
        return dtTime;
    }

    public void setDtTime(String dtTime)
    {
        this.dtTime = dtTime;
    }

    public String getStrImage()
    {
        return strImage;
    }

    public void setStrImage(String strImage)
    {
        this.strImage = strImage;
    }

    
    public String getChannelCaption()
    {
        return channelCaption;
    }

    public void setChannelCaption(String channelCaption)
    {
        this.channelCaption = channelCaption;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getHostCaption()
    {
        return hostCaption;
    }

    public void setHostCaption(String hostCaption)
    {
        this.hostCaption = hostCaption;
    }

    
    
    public boolean isImageIsLoad()
    {
        return imageIsLoad;
    }

    public void setImageIsLoad(boolean imageIsLoad)
    {
        this.imageIsLoad = imageIsLoad;
    }
    
    

    public int getImageLoadfd()
    {
        return imageLoadfd;
    }

    public void setImageLoadfd(int imageLoadfd)
    {
        this.imageLoadfd = imageLoadfd;
    }

    public int getIsSelect()
    {
        return isSelect;
    }

    public void setIsSelect(int isSelect)
    {
        this.isSelect = isSelect;
    }
    

    public String getId()
    {
        return Id;
    }

    public void setId(String id)
    {
        Id = id;
    }

    /**
     * Builds the text by plain concatenation, so null strings print as "null". Id is left out, so
     * two alarms that differ only in Id print identically.
     */
    @Override
    public String toString()
    {
        return "Alarm [iAlarmStatus=" + iAlarmStatus + ", strId=" + strId + ", strHostId=" + strHostId + ", iChannelNum="
                + iChannelNum + ", iHaveRead=" + iHaveRead + ", strParam=" + strParam + ", strAlarmType=" + strAlarmType
                + ", iAlarmTypeId=" + iAlarmTypeId + ", strDescription=" + strDescription + ", dtTime=" + dtTime + ", strImage="
                + strImage + ", RetryTime=" + RetryTime + ", channelCaption=" + channelCaption + ", channelId=" + channelId
                + ", hostCaption=" + hostCaption + ", imageIsLoad=" + imageIsLoad + ", imageLoadfd=" + imageLoadfd
                + ", isSelect=" + isSelect + "]";
    }

    
    
   

   
}
