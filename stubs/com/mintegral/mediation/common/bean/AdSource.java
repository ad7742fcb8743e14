package com.mintegral.mediation.common.bean;

import java.util.Map;

/** Stand-in for Mintegral mediation's AdSource: keeps the settings of one ad network. */
public class AdSource {
    private Map<String, Object> localParams;
    private String targetClass;
    private int timeOut;

    public void setLocalParams(Map<String, Object> localParams) {
        this.localParams = localParams;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
