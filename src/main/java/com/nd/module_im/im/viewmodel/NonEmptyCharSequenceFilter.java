/*
 * Stream filter that drops null or zero-length text, as TextUtils.isEmpty reports both, so only
 * text with at least one character passes.
 */
package com.nd.module_im.im.viewmodel;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NonEmptyCharSequenceFilter implements Func1<CharSequence,Boolean> {
  final InitFinishMergeFunc viewModel;

  NonEmptyCharSequenceFilter(InitFinishMergeFunc viewModel) {
    this.viewModel = viewModel;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Boolean call(CharSequence data) {
    return !TextUtils.isEmpty(data);
  }
}
