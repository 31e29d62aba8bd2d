// Stand-in for the gallery library's GalleryConfig: the callback and how many images a pick may return.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class GalleryConfig {
    IHandlerCallBack callBack;
    int maxSize;

    public Builder getBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private final GalleryConfig config;

        public Builder() {
            this(new GalleryConfig());
        }

        private Builder(GalleryConfig config) {
            this.config = config;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.callBack = callBack;
            return this;
        }

        // Earlier picks are not kept: every pick starts afresh.
        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        // maxSize alone bounds a pick.
        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        // The images are handed over as they are, uncropped.
        public Builder crop(boolean crop, int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
