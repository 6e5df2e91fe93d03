// Stand-in for the CSJ ad SDK (an ad service): what ad is asked for.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps code id and accepted size only; setAdLoadType ignores its argument, unlike the CSJ SDK.
 */
public final class AdSlot {
    final String codeId;
    final float widthDp;
    final float heightDp;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        widthDp = builder.widthDp;
        heightDp = builder.heightDp;
    }

    public static class Builder {
        private String codeId;
        private float widthDp;
        private float heightDp;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.widthDp = widthDp;
            this.heightDp = heightDp;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
