/*
 * Holds one shared item for display: an icon, a user name and id, a data value and type, and a
 * selection flag, each with a getter and setter. Unlike the other classes in this package, it does
 * not implement Serializable, so Java object serialization of it throws NotSerializableException.
 */
package com.mobile.po;

public class ShareOther
{
    
    private String dataIcon;
    private String userName;
    private String dataValue;
    private String dataType;
    private boolean isSelect;//已选中为true,默认为false
    private String userId;
  
    /**
     * Copies all six arguments unchanged. The no-arg constructor leaves the strings null and
     * isSelect false.
     */
    public ShareOther(String dataIcon, String userName, String dataValue, String dataType, boolean isSelect,String userId)
    {
        super();
        this.dataIcon = dataIcon;
        this.userName = userName;
        this.dataValue = dataValue;
        this.dataType = dataType;
        this.isSelect = isSelect;
        this.userId = userId;
    }
    
    public ShareOther()
    {
        super();
    }

    /**
     * Prints all six fields by concatenation, with nulls shown as "null".
     */
    @Override
    public String toString()
    {
        return "ShareOther [dataIcon=" + dataIcon + ", userName=" + userName + ", dataValue=" + dataValue + ", dataType=" + dataType
                + ", isSelect=" + isSelect + ", userId=" + userId + "]";
    }

    
    
    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getDataIcon()
    {
        return dataIcon;
    }

    public void setDataIcon(String dataIcon)
    {
        this.dataIcon = dataIcon;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getdataValue()
    {
        return dataValue;
    }

    public void setdataValue(String dataValue)
    {
        this.dataValue = dataValue;
    }

    public String getdataType()
    {
        return dataType;
    }

    public void setdataType(String dataType)
    {
        this.dataType = dataType;
    }
    

    /**
     * The selection flag is read and written through getSelect and setSelect.
     */
    public boolean getSelect()
    {
        return isSelect;
    }

    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }
}
