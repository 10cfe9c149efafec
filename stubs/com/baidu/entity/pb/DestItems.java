// Stand-in for the map SDK's protobuf data message com.baidu.entity.pb.DestItems (not served): one
// element of a destination recommendation.
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;

public final class DestItems {
    /**
     * No parsing or setters fill these fields, so the getters always give 0 or null.
     */
    private int textType;
    private ByteStringMicro tagText;
    private ByteStringMicro summaryText;
    private JumpInfo jumpInfo;

    public int getTextType() {
        return textType;
    }

    public ByteStringMicro getTagText() {
        return tagText;
    }

    public ByteStringMicro getSummaryText() {
        return summaryText;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }
}
