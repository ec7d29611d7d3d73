/*
 * Holds one device host: its connection settings, capability flags, channel list and external
 * device list, as a Serializable object with getters and setters. With the no-arg constructor, the
 * credentials and port start from the fields in Values; the full constructor replaces them with
 * its arguments. Two setters keep a count in step with a list: setChannels sets iChannelCount and
 * setExtDevInfos sets iExtDevCount from the list size. The other setters store their argument
 * unchanged. toString prints all fields and nests the Channel and ExternalDeviceInfo strings.
 */
package com.mobile.po;

import com.mobile.util.Values;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Host implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Both capability flags start true and the full constructor does not touch them, so only
     * setVcEnable and setTalkEnable change them.
     */
    private boolean vcEnable = true;
    private boolean talkEnable = true;

    private String strId;
    private String strCaption;
    private String strQrcode;
    private int iDevTypeId;
    private String strDevTypeCaption;
    private String strOwnerId;
    private String strProductId;
    private int iChannelCount;
    private int iAlarmInCount;
    private String strFuncList;
    /**
     * Starts as an empty list, so getChannels returns a list rather than null after the no-arg
     * constructor. setChannels and the full constructor replace the reference.
     */
    private List<Channel> channels = new ArrayList<Channel>();
    private int iClickNum;
    private int iAppTypeId;
    private String strAppType;
    private int isPublic;
    private int isOnline;
    private int iConnType;
    private int iSubConnType;
    private String strAddress;
    /**
     * These defaults are read from Values when a Host is created. The no-arg constructor keeps
     * them, while the full constructor overwrites all five with its arguments, including nulls.
     */
    private String strServerUsername = Values.ServerUsername;
    private String strServerPassword = Values.ServerPassword;
    private String strUsername = Values.Username;
    private String strPassword = Values.Password;
    private int iPort = Values.Port;
    private int iAlarmOutCount;
    private String strKernelVersion;

    private List<ExternalDeviceInfo> extDevInfos = new ArrayList<ExternalDeviceInfo>();
    /**
     * Matches extDevInfos.size() only when set through setExtDevInfos. The full constructor takes
     * it as a separate argument, and it has no setter of its own.
     */
    private int iExtDevCount;

    /**
     * Left false by both constructors; only setNeedUpdate changes it.
     */
    private boolean isNeedUpdate;

    public Host()
    {
        super();
    }

    /**
     * Assigns each argument directly, including the two list references, so the caller's lists are
     * shared rather than copied. iChannelCount and iExtDevCount are taken as given, not computed
     * from the lists. For example, passing a 4-item channel list with iChannelCount 2 keeps 2
     * until setChannels runs. iAlarmOutCount, strKernelVersion, isNeedUpdate and the two
     * capability flags keep their defaults.
     */
    public Host(String strId, String strCaption, String strQrcode, int iDevTypeId, String strDevTypeCaption, String strOwnerId,
            String strProductId, int iChannelCount, int iAlarmInCount, String strFuncList, int iClickNum, int iAppTypeId,
            String strAppType, int isPublic, int isOnline, List<Channel> channels, int iConnType, int iSubConnType, String strAddress,
            String strServerUsername, String strServerPassword, String strUsername, String strPassword, int iPort,
            List<ExternalDeviceInfo> extDevInfos, int iExtDevCount)
    {
        this.strId = strId;
        this.strCaption = strCaption;
        this.strQrcode = strQrcode;
        this.iDevTypeId = iDevTypeId;
        this.strDevTypeCaption = strDevTypeCaption;
        this.strOwnerId = strOwnerId;
        this.strProductId = strProductId;
        this.iChannelCount = iChannelCount;
        this.iAlarmInCount = iAlarmInCount;
        this.strFuncList = strFuncList;
        this.iClickNum = iClickNum;
        this.iAppTypeId = iAppTypeId;
        this.strAppType = strAppType;
        this.channels = channels;
        this.extDevInfos = extDevInfos;
        this.isPublic = isPublic;
        this.isOnline = isOnline;
        this.iConnType = iConnType;
        this.iSubConnType = iSubConnType;
        this.strAddress = strAddress;
        this.strServerUsername = strServerUsername;
        this.strServerPassword = strServerPassword;
        this.strUsername = strUsername;
        this.strPassword = strPassword;
        this.iPort = iPort;
        this.iExtDevCount = iExtDevCount;
    }

    /**
     * isOnline is an int, not a boolean; the class accepts any value and gives it no meaning.
     */
    public int getIsOnline()
    {
        return isOnline;
    }

    public void setIsOnline(int isOnline)
    {
        this.isOnline = isOnline;
    }

    public int getiClickNum()
    {
        return iClickNum;
    }

    public void setiClickNum(int iClickNum)
    {
        this.iClickNum = iClickNum;
    }

    public int getiAppTypeId()
    {
        return iAppTypeId;
    }

    public void setiAppTypeId(int iAppTypeId)
    {
        this.iAppTypeId = iAppTypeId;
    }

    public String getStrAppType()
    {
        return strAppType;
    }

    public void setStrAppType(String strAppType)
    {
        this.strAppType = strAppType;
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

    public String getStrQrcode()
    {
        return strQrcode;
    }

    public void setStrQrcode(String strQrcode)
    {
        this.strQrcode = strQrcode;
    }

    public int getiDevTypeId()
    {
        return iDevTypeId;
    }

    public void setiDevTypeId(int iDevTypeId)
    {
        this.iDevTypeId = iDevTypeId;
    }

    /**
     * Returns the int field despite the is-prefix; setPublicStatus is its setter.
     */
    public int isPublic()
    {
        return isPublic;
    }

    public void setPublicStatus(int isPublic)
    {
        this.isPublic = isPublic;
    }

    public String getStrDevTypeCaption()
    {
        return strDevTypeCaption;
    }

    public void setStrDevTypeCaption(String strDevTypeCaption)
    {
        this.strDevTypeCaption = strDevTypeCaption;
    }

    public String getStrOwnerId()
    {
        return strOwnerId;
    }

    public void setStrOwnerId(String strOwnerId)
    {
        this.strOwnerId = strOwnerId;
    }

    public String getStrProductId()
    {
        return strProductId;
    }

    public void setStrProductId(String strProductId)
    {
        this.strProductId = strProductId;
    }

    public int getiChannelCount()
    {
        return iChannelCount;
    }

    public void setiChannelCount(int iChannelCount)
    {
        this.iChannelCount = iChannelCount;
    }

    public int getiAlarmInCount()
    {
        return iAlarmInCount;
    }

    public void setiAlarmInCount(int iAlarmInCount)
    {
        this.iAlarmInCount = iAlarmInCount;
    }

    public String getStrFuncList()
    {
        return strFuncList;
    }

    public void setStrFuncList(String strFuncList)
    {
        this.strFuncList = strFuncList;
    }

    public List<Channel> getChannels()
    {
        return channels;
    }

    /**
     * Sets iChannelCount from the new list's size, so setting a list of 3 channels makes
     * getiChannelCount return 3. A null list throws NullPointerException, after channels has
     * already been set to null.
     */
    public void setChannels(List<Channel> channels)
    {
        this.channels = channels;
        this.iChannelCount = channels.size();
    }

    /**
     * iConnType, iSubConnType, the address and the port are stored without range checks. These
     * setters assign their underscore-prefixed parameter directly to the field.
     */
    public void setiConnType(int _iConnType)
    {
        iConnType = _iConnType;
    }

    public int getiConnType()
    {
        return iConnType;
    }

    public void setiSubConnType(int _iSubConnType)
    {
        iSubConnType = _iSubConnType;
    }

    public int getiSubConnType()
    {
        return iSubConnType;
    }

    public void setAddress(String _strAddress)
    {
        strAddress = _strAddress;
    }

    public String getAddress()
    {
        return strAddress;
    }

    public void setServerUsername(String _strServerUsername)
    {
        strServerUsername = _strServerUsername;
    }

    public String getServerUsername()
    {
        return strServerUsername;
    }

    public void setServerPassword(String _strServerPassword)
    {
        strServerPassword = _strServerPassword;
    }

    public String getServerPassword()
    {
        return strServerPassword;
    }

    public void setUsername(String _strUsername)
    {
        strUsername = _strUsername;
    }

    public String getUsername()
    {
        return strUsername;
    }

    public void setPassword(String _strPassword)
    {
        strPassword = _strPassword;
    }

    public String getPassword()
    {
        return strPassword;
    }

    public void setiPort(int _iPort)
    {
        iPort = _iPort;
    }

    public int getiPort()
    {
        return iPort;
    }

    public int getiAlarmOutCount()
    {
        return iAlarmOutCount;
    }

    public void setiAlarmOutCount(int _iAlarmOutCount)
    {
        iAlarmOutCount = _iAlarmOutCount;
    }

    public String getStrKernelVersion()
    {
        return strKernelVersion;
    }

    public void setStrKernelVersion(String _strKernelVersion)
    {
        strKernelVersion = _strKernelVersion;
    }

    public boolean isVcEnable()
    {
        return vcEnable;
    }

    public void setVcEnable(boolean _vcEnable)
    {
        vcEnable = _vcEnable;
    }

    public boolean isTalkEnable()
    {
        return talkEnable;
    }

    public void setTalkEnable(boolean _talkEnable)
    {
        talkEnable = _talkEnable;
    }

    /**
     * Follows the same pattern as setChannels: iExtDevCount becomes the list's size. A null list
     * throws NullPointerException, with extDevInfos already set to null.
     */
    public void setExtDevInfos(List<ExternalDeviceInfo> _extDevInfos)
    {
        extDevInfos = _extDevInfos;
        iExtDevCount = _extDevInfos.size();
    }

    public List<ExternalDeviceInfo> getExtDevInfos()
    {
        return extDevInfos;
    }

    public int getiExtDevCount()
    {
        return iExtDevCount;
    }

    public boolean isNeedUpdate()
    {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean isNeedUpdate)
    {
        this.isNeedUpdate = isNeedUpdate;
    }

    /**
     * Prints every field, including the credential fields, and calls toString on each Channel and
     * ExternalDeviceInfo through the lists.
     */
    @Override
    public String toString()
    {
        return "Host [strId=" + strId + ", strCaption=" + strCaption + ", strQrcode=" + strQrcode + ", iDevTypeId=" + iDevTypeId
                + ", strDevTypeCaption=" + strDevTypeCaption + ", strOwnerId=" + strOwnerId + ", strProductId=" + strProductId
                + ", iChannelCount=" + iChannelCount + ", iAlarmInCount=" + iAlarmInCount + ", strFuncList=" + strFuncList
                + ", iClickNum=" + iClickNum + ", isPublic=" + isPublic + ", iAppTypeId=" + iAppTypeId + ", isOnline=" + isOnline
                + ", isNeedUpdate=" + isNeedUpdate + ", strAppType=" + strAppType + ", iConnType=" + iConnType + ", iSubConnType="
                + iSubConnType + ", strAddress=" + strAddress + ", strServerUsername=" + strServerUsername + ", strServerPassword="
                + strServerPassword + ", strUsername=" + strUsername + ", strPassword=" + strPassword + ", iPort=" + iPort
                + ", iExtDevCount=" + iExtDevCount + ", iAlarmOutCount=" + iAlarmOutCount + ", strKernelVersion=" + strKernelVersion
                + ", channels=" + channels + ", extDevInfos=" + extDevInfos + "]";
    }

    

}
