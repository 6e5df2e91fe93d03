// Stand-in for HMS Scan Kit (a library whose camera is a device): what a scan looks for.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    /** The scan types as bits; 0 is every type. */
    public final int mode;
    public final int viewType;
    public final boolean errorCheck;

    private HmsScanAnalyzerOptions(Creator creator) {
        mode = creator.mode;
        viewType = creator.viewType;
        errorCheck = creator.errorCheck;
    }

    public static class Creator {
        private int mode = HmsScan.ALL_SCAN_TYPE;
        private int viewType;
        private boolean errorCheck;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            mode = type;
            for (int more : moreTypes) {
                mode |= more;
            }
            return this;
        }

        public Creator setErrorCheck(boolean errorCheck) {
            this.errorCheck = errorCheck;
            return this;
        }

        public Creator setShowGuide(boolean showGuide) {
            return this;
        }

        /** Reading a still picture rather than camera frames; the stand-in reads both alike. */
        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(this);
        }
    }
}
