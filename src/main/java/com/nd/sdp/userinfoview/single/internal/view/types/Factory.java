/*
 * Chooses and configures the view that renders one DBUserInfo item. get keeps the caller's
 * particle when its getDbUserInfoType matches the info's type, and otherwise builds the particle
 * class for that type. In both cases it then hands the info to the particle through setDbUserInfo.
 * The constructor is private, so the nested Dagger module is the only place that creates a
 * Factory, and it exposes it as a singleton-scoped IFactory.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import dagger.Provides;

import javax.inject.Singleton;

public class Factory implements IFactory {
    private static final String TAG = "Factory";

    private Factory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IParticle get(@NonNull Context context, @NonNull DBUserInfo info, @Nullable IParticle particle) {
        String type = info.getType();
        // Example: a ParticleText passed in (type TEXT) with info of type LABEL fails the match,
        // so a new ParticleLabel replaces it. When the types match, the same view instance is
        // kept.
        if (particle == null || !EntStringUtil.equal(particle.getDbUserInfoType(), type)) {
            if ("TEXT".equals(type)) {
                particle = new ParticleText(context);
            } else if ("ICON".equals(type)) {
                particle = new ParticleIcon(context);
            } else if ("BIRTHDAY".equals(type)) {
                particle = new ParticleBirthday(context);
            } else if ("ICON_TEXT".equals(type)) {
                particle = new ParticleIconText(context);
            } else if ("AVATAR".equals(type)) {
                particle = new ParticleAvatar(context);
            } else if ("LABEL".equals(type)) {
                particle = new ParticleLabel(context);
            } else if ("NAME".equals(type)) {
                particle = new ParticleName(context);
            } else if ("ORG_USER_CODE".equals(type)) {
                particle = new ParticleUserCode(context);
            } else {
                final UIVException e = new UIVException("unknown user info type=" + type);
                UserInfoViewDagger.instance.getUserInfoViewCmp().iLog().w(TAG, "update: ", e);
                throw e;
            }
        }
        // Runs for reused and new particles alike, so the view always shows the latest info.
        particle.setDbUserInfo(info);
        return particle;
    }

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Singleton
        @Provides
        IFactory factory() {
            return new Factory();
        }
    }
}
