/*
 * Holds one command record that Gson parses: ids, the command name and text, a device number, send
 * and execution time strings, and a process state. It has getters only. Records compare by send
 * time, with both strings parsed by DateUtils using the DateTimeType.ALL pattern.
 */
package com.syrevan.snail.model.response.data;

import com.google.gson.annotations.SerializedName;
import com.syrevan.snail.bean.DateTimeType;
import com.syrevan.snail.util.DateUtils;

import java.util.Date;

/**
 * 指令 Response
 *
 */
public class InstructionResponse implements Comparable<InstructionResponse> {

    @SerializedName("Id")
    private int id;
    @SerializedName("CommandId")
    private int instructionId;
    @SerializedName("CommandName")
    private String instructionName;
    @SerializedName("CommandText")
    private String instructionText;
    @SerializedName("DeviceNumber")
    private String deviceNumber;
    @SerializedName("SendTime")
    private String sendTime;
    @SerializedName("ExecutionTime")
    private String executionTime;
    @SerializedName("ProcessState")
    private int state;

    @Override
    public int compareTo(InstructionResponse another) {
        // Each comparison parses both sendTime strings again, so sorting n records does about
        // 2·n·log n parses.
        Date currentDate = DateUtils.parseDateWithFormat(getSendTime(), DateTimeType.ALL.getPattern());
        Date anotherDate = DateUtils.parseDateWithFormat(another.getSendTime(), DateTimeType.ALL.getPattern());
        // Entries with equal send times compare as 0.
        if (DateUtils.isBefore(currentDate, anotherDate)) {
            // When DateUtils.isBefore(current, another) holds, this entry returns 1 and lands
            // after the other. An ascending sort therefore puts entries reported as earlier
            // further down the list.
            return 1;
        }
        return DateUtils.isBefore(anotherDate, currentDate) ? -1 : 0;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public int getId() {
        return id;
    }

    public int getInstructionId() {
        return instructionId;
    }

    public String getInstructionName() {
        return instructionName;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getState() {
        return state;
    }
}
