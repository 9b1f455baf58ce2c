/*
 * Maps effect types to concrete effect views and lists the effects that can be offered.
 * getEffectList gives every selectable effect with its label and icon resources.
 * getRandomEffectList gives the subset of types that have their own view class. getEffectView
 * turns an Effect into a new view, with the text already set, by checking the types one at a time.
 */
package com.nd.texteffect.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.bean.Effect;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.AirPlaneView;
import com.nd.texteffect.view.ArtilleryView;
import com.nd.texteffect.view.BarrageView;
import com.nd.texteffect.view.FireworksView;
import com.nd.texteffect.view.FlashShakeView;
import com.nd.texteffect.view.HackerView;
import com.nd.texteffect.view.KnockWallView;
import com.nd.texteffect.view.LightningView;
import com.nd.texteffect.view.NormalView;
import com.nd.texteffect.view.ParallelView;
import com.nd.texteffect.view.PinyinView;
import com.nd.texteffect.view.ShyView;
import com.nd.texteffect.view.SpellView;

import java.util.ArrayList;

public class EffectFactory {

	public EffectFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Each create method builds its view with only the context and sets the text afterwards. Code
	 * that runs in a view's constructor therefore sees no text yet. Each call returns a new
	 * instance.
	 */
	private static EffectViewInterface createAirPlaneView(Context context, String text) {
		AirPlaneView airPlaneView = new AirPlaneView(context);
		airPlaneView.setEffectText(text);
		return airPlaneView;
	}

	private static EffectViewInterface createArtilleryView(Context context, String text) {
		ArtilleryView artilleryView = new ArtilleryView(context);
		artilleryView.setEffectText(text);
		return artilleryView;
	}

	private static EffectViewInterface createBarrageView(Context context, String text) {
		BarrageView barrageView = new BarrageView(context);
		barrageView.setEffectText(text);
		return barrageView;
	}

	private static EffectViewInterface createFireworksView(Context context, String text) {
		FireworksView fireworksView = new FireworksView(context);
		fireworksView.setEffectText(text);
		return fireworksView;
	}

	private static EffectViewInterface createFlashShakeView(Context context, String text) {
		FlashShakeView flashShakeView = new FlashShakeView(context);
		flashShakeView.setEffectText(text);
		return flashShakeView;
	}

	private static EffectViewInterface createHackerView(Context context, String text) {
		HackerView hackerView = new HackerView(context);
		hackerView.setEffectText(text);
		return hackerView;
	}

	private static EffectViewInterface createKnockWallView(Context context, String text) {
		KnockWallView knockWallView = new KnockWallView(context);
		knockWallView.setEffectText(text);
		return knockWallView;
	}

	private static EffectViewInterface createLightningView(Context context, String text) {
		LightningView lightningView = new LightningView(context);
		lightningView.setEffectText(text);
		return lightningView;
	}

	private static EffectViewInterface createNormalView(Context context, String text) {
		NormalView normalView = new NormalView(context);
		normalView.setEffectText(text);
		return normalView;
	}

	private static EffectViewInterface createParallelView(Context context, String text) {
		ParallelView parallelView = new ParallelView(context);
		parallelView.setEffectText(text);
		return parallelView;
	}

	private static EffectViewInterface createPinyinView(Context context, String text) {
		PinyinView pinyinView = new PinyinView(context);
		pinyinView.setEffectText(text);
		return pinyinView;
	}

	private static EffectViewInterface createShyView(Context context, String text) {
		ShyView shyView = new ShyView(context);
		shyView.setEffectText(text);
		return shyView;
	}

	private static EffectViewInterface createSpellView(Context context, String text) {
		SpellView spellView = new SpellView(context);
		spellView.setEffectText(text);
		return spellView;
	}

	/**
	 * Builds a new list on every call, in a fixed order: NORMAL first, RANDOM second, then the 12
	 * named effects. Each entry pairs a type with a string resource for its label and a drawable
	 * resource for its icon, so adding an effect means adding its resources and an entry here.
	 */
	public static ArrayList<Effect> getEffectList() {
		ArrayList<Effect> list = new ArrayList<Effect>();
		list.add(new Effect(EffectType.NORMAL, R.string.texteffect_normal, R.drawable.flashchat_icon_texteffect_normal));
		list.add(new Effect(EffectType.RANDOM, R.string.texteffect_random, R.drawable.flashchat_icon_texteffect_random));
		list.add(new Effect(EffectType.ARTILLERY, R.string.texteffect_artillery, R.drawable.flashchat_icon_texteffect_artillery));
		list.add(new Effect(EffectType.SHY, R.string.texteffect_shy, R.drawable.flashchat_icon_texteffect_shy));
		list.add(new Effect(EffectType.BARRAGE, R.string.texteffect_barrage, R.drawable.flashchat_icon_texteffect_barrage));
		list.add(new Effect(EffectType.PINYIN, R.string.texteffect_pinyin, R.drawable.flashchat_icon_texteffect_phonetic));
		list.add(new Effect(EffectType.FLASHSHAKE, R.string.texteffect_flashshake, R.drawable.flashchat_icon_texteffect_flashshake));
		list.add(new Effect(EffectType.LIGHTNING, R.string.texteffect_lightning, R.drawable.flashchat_icon_texteffect_lightning));
		list.add(new Effect(EffectType.SPELL, R.string.texteffect_spell, R.drawable.flashchat_icon_texteffect_spelling));
		list.add(new Effect(EffectType.PARALLET, R.string.texteffect_parallet, R.drawable.flashchat_icon_texteffect_parallel));
		list.add(new Effect(EffectType.AIRPLANE, R.string.texteffect_airplane, R.drawable.flashchat_icon_texteffect_airplane));
		list.add(new Effect(EffectType.KNOCKWALL, R.string.texteffect_knockwall, R.drawable.flashchat_icon_texteffect_knockwall));
		list.add(new Effect(EffectType.HACKER, R.string.texteffect_hacker, R.drawable.flashchat_icon_texteffect_hacker));
		list.add(new Effect(EffectType.FIREWORKS, R.string.texteffect_fireworks, R.drawable.flashchat_icon_texteffect_fireworks));
		return list;
	}

	/**
	 * Compares types by reference in a chain of if statements and returns at the first match. The
	 * order of the checks does not change the result, because each type has at most one branch. A
	 * new effect type needs a branch here, or it falls through to the default below. The text is
	 * passed to the view as given; callers such as EffectInputPreview clean it first.
	 */
	public static EffectViewInterface getEffectView(Context context, String text, Effect effect) {
		if (effect.getmType() == EffectType.ARTILLERY) {
			return createArtilleryView(context, text);
		}
		if (effect.getmType() == EffectType.KNOCKWALL) {
			return createKnockWallView(context, text);
		}
		if (effect.getmType() == EffectType.LIGHTNING) {
			return createLightningView(context, text);
		}
		if (effect.getmType() == EffectType.AIRPLANE) {
			return createAirPlaneView(context, text);
		}
		if (effect.getmType() == EffectType.FLASHSHAKE) {
			return createFlashShakeView(context, text);
		}
		if (EffectType.PINYIN == effect.getmType()) {
			return createPinyinView(context, text);
		}
		if (EffectType.BARRAGE == effect.getmType()) {
			return createBarrageView(context, text);
		}
		if (effect.getmType() == EffectType.SHY) {
			return createShyView(context, text);
		}
		if (effect.getmType() == EffectType.PARALLET) {
			return createParallelView(context, text);
		}
		if (effect.getmType() == EffectType.HACKER) {
			return createHackerView(context, text);
		}
		if (effect.getmType() == EffectType.FIREWORKS) {
			return createFireworksView(context, text);
		}
		if (effect.getmType() == EffectType.SPELL) {
			return createSpellView(context, text);
		}
		// Default for any type without its own branch, NORMAL and RANDOM included, so every call
		// returns a view and never null.
		return createArtilleryView(context, text);
	}

	/**
	 * Lists the 12 types that have their own branch in getEffectView, so any entry picked from
	 * this list maps to its own view and never reaches the fallback. NORMAL and RANDOM are left
	 * out. The Effect objects carry only a type, with no label or icon resources.
	 */
	public static ArrayList<Effect> getRandomEffectList() {
		ArrayList<Effect> list = new ArrayList<Effect>();
		list.add(new Effect(EffectType.ARTILLERY));
		list.add(new Effect(EffectType.SHY));
		list.add(new Effect(EffectType.BARRAGE));
		list.add(new Effect(EffectType.PINYIN));
		list.add(new Effect(EffectType.FLASHSHAKE));
		list.add(new Effect(EffectType.LIGHTNING));
		list.add(new Effect(EffectType.SPELL));
		list.add(new Effect(EffectType.PARALLET));
		list.add(new Effect(EffectType.AIRPLANE));
		list.add(new Effect(EffectType.KNOCKWALL));
		list.add(new Effect(EffectType.HACKER));
		list.add(new Effect(EffectType.FIREWORKS));
		return list;
	}
}
