// Stand-in for the map SDK's protobuf data message com.baidu.entity.pb.SubParkingInfo (not served):
// one car park of a destination, with its spaces.
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;

public final class SubParkingInfo {
    private ByteStringMicro name = ByteStringMicro.copyFromUtf8("");
    /**
     * Never filled, so the counts and status are always 0.
     */
    private int parkTotal;
    private int parkLeft;
    private int status;

    public ByteStringMicro getName() {
        return name;
    }

    public int getParkTotal() {
        return parkTotal;
    }

    public int getParkLeft() {
        return parkLeft;
    }

    public int getStatus() {
        return status;
    }
}
