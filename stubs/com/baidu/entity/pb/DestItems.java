// Stand-in for the map SDK's protobuf data message com.baidu.entity.pb.DestItems (not served): one
// element of a destination recommendation.
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;

public final class DestItems {
    private int textType;
    private ByteStringMicro tagText;
    private ByteStringMicro summaryText;
    private JumpInfo jumpInfo;

    public int getTextType() {
        return textType;
    }

    public DestItems setTextType(int value) {
        textType = value;
        return this;
    }

    public ByteStringMicro getTagText() {
        return tagText;
    }

    public DestItems setTagText(ByteStringMicro value) {
        tagText = value;
        return this;
    }

    public ByteStringMicro getSummaryText() {
        return summaryText;
    }

    public DestItems setSummaryText(ByteStringMicro value) {
        summaryText = value;
        return this;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public DestItems setJumpInfo(JumpInfo value) {
        jumpInfo = value;
        return this;
    }
}
