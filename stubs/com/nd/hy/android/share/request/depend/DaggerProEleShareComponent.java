/*
 * Stand-in for the share data component that Dagger generates in the maker's e-learning share
 * library (not served).
 */
package com.nd.hy.android.share.request.depend;

public final class DaggerProEleShareComponent implements EleShareManagerComponent {
    private final EleShareDataModule mModule;

    private DaggerProEleShareComponent(Builder builder) {
        mModule = builder.mModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public EleShareDataModule dataModule() {
        return mModule;
    }

    public static final class Builder {
        private EleShareDataModule mModule;

        /**
         * Null passes here and fails only in build(); Dagger's generated builders throw
         * NullPointerException at once.
         */
        public Builder eleShareDataModule(EleShareDataModule module) {
            mModule = module;
            return this;
        }

        public EleShareManagerComponent build() {
            if (mModule == null) {
                throw new IllegalStateException("EleShareDataModule must be set");
            }
            return new DaggerProEleShareComponent(this);
        }
    }
}
