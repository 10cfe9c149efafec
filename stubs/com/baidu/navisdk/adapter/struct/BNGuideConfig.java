// Stand-in for the navigation SDK's BNGuideConfig: the parameters handed to the guidance view.
package com.baidu.navisdk.adapter.struct;

import android.os.Bundle;

public class BNGuideConfig {

    private final Bundle params;

    private BNGuideConfig(Builder builder) {
        params = builder.params;
    }

    public static class Builder {

        private Bundle params;

        public Builder params(Bundle params) {
            this.params = params;
            return this;
        }

        public BNGuideConfig build() {
            return new BNGuideConfig(this);
        }
    }
}
