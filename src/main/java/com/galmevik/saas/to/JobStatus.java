/*
 * Lists job states, each with a numeric code from -1 to 9 and a display text equal to its constant
 * name.
 */
package com.galmevik.saas.to;

import java.io.Serializable;

public enum JobStatus implements Serializable {
    Unknown(-1, "Unknown"),
    New(0, "New"),
    Commited(1, "Commited"),
    Canceled(2, "Canceled"),
    Modified(3, "Modified"),
    Uploading(4, "Uploading"),
    Processing(5, "Processing"),
    ErrorProcessing(6, "ErrorProcessing"),
    PendingPay(7, "PendingPay"),
    Paid(8, "Paid"),
    NoCredit(9, "NoCredit");

    private Integer code;
    private String prettyMessage;

    private JobStatus(int fCode, String messageError) {
        this.code = fCode;
        this.prettyMessage = messageError;
    }

    public Integer getCode() {
        return code;
    }

    public String getPrettyMessage() {
        return prettyMessage;
    }

    /**
     * Enum constants are shared singletons, so these setters change the code or text for every
     * user in the JVM.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setPrettyMessage(String prettyMessage) {
        this.prettyMessage = prettyMessage;
    }
}
