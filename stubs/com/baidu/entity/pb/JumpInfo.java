// Stand-in for the map SDK's protobuf data message com.baidu.entity.pb.JumpInfo (not served): where
// a destination recommendation element leads to.
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;

public final class JumpInfo {
    /**
     * Never filled, so the getters always give 0 and null.
     */
    private int jumpType;
    private ByteStringMicro jumpContent;

    public int getJumpType() {
        return jumpType;
    }

    public ByteStringMicro getJumpContent() {
        return jumpContent;
    }
}
