package com.mobile.po;

import java.io.Serializable;

/**
 * External device attached to a host (sensor, light ...); held in Host's list and handed to
 * buss_sdk_manage_external_device.
 */
public class ExternalDeviceInfo implements Serializable
{
    /**
     * Fixed, so serialized forms stay readable after the class changes.
     */
    private static final long serialVersionUID = 1L;
}
