/*
 * Carries one command to send to a device, and Gson writes its fields under the JSON keys
 * DeviceNumber, CommandId, CommandText and CommandName.
 */
package com.syrevan.snail.model.request.data;

import com.google.gson.annotations.SerializedName;

/**
 * 指令下发类
 */
public class Instruction {
    @SerializedName("DeviceNumber")
    public String deviceNumber;

    @SerializedName("CommandId")
    public int instructionKey;

    @SerializedName("CommandText")
    public String instructionValue;

    @SerializedName("CommandName")
    public String instructionName;

    /**
     * Gson uses this no-argument constructor when it builds instances from JSON.
     */
    public Instruction() {
        //Nothing To Do ...
    }

    public Instruction(final String deviceNumber, final int instructionKey, final String instructionValue, final String instructionName) {
        this.deviceNumber = deviceNumber;
        this.instructionKey = instructionKey;
        this.instructionValue = instructionValue;
        this.instructionName = instructionName;
    }
}
