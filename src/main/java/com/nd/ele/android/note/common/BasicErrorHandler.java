/*
 * Turns Retrofit failures into the note module's exception types, and on construction installs a
 * process-wide RxJava error handler that prints stack traces. handleError logs the message, then
 * chooses by error kind: conversion and unlisted kinds give a SysException with a localized
 * message, and network failures give a NetworkException. HTTP errors give an
 * InternalServerException when the body parses as an ErrorEntry, and otherwise a NoteBizException
 * carrying Retrofit's message.
 */
package com.nd.ele.android.note.common;

import com.nd.ele.android.note.data.R;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.exception.NoteBizException;
import com.nd.ele.android.note.exception.SysException;
import com.nd.ele.collection.service.common.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {

  public BasicErrorHandler() {
    try {
      // RxJavaPlugins accepts only one error handler per process and throws IllegalStateException
      // on a second registration. Catching it lets several instances be created while the first
      // registered handler stays in place.
      RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
        {
          if (Boolean.FALSE) {
            System.out.println(Hack.class);
          }
        }

        @Override
        public void handleError(Throwable e) {
          e.printStackTrace();
        }
      });
    } catch (IllegalStateException ignored) {
      // 已有处理器
    }
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Throwable handleError(RetrofitError errEvent) {
    NoteLog.w("BasicErrorHandler#handleError()", "errorMsg=" + errEvent.getMessage());
    switch (errEvent.getKind()) {
      case CONVERSION:
        return new SysException(AppContextUtil.getString(R.string.ele_note_dat_data_error));
      case HTTP: {
        // Reading the body needs a response. Without one, or when parsing throws or yields null,
        // control reaches the NoteBizException below.
        if (errEvent.getResponse() != null) {
          ErrorEntry errorEntry = null;
          try {
            // getBodyAs can throw a RuntimeException when the body does not fit ErrorEntry; that
            // is logged and errorEntry stays null.
            errorEntry = (ErrorEntry) errEvent.getBodyAs(ErrorEntry.class);
          } catch (RuntimeException e) {
            NoteLog.w("BasicErrorHandler#handleError()", "errorBody=" + e.getMessage());
          }
          if (errorEntry != null) {
            return new InternalServerException(errorEntry);
          }
        }
        return new NoteBizException(errEvent.getMessage());
      }
      case NETWORK:
        return new NetworkException(
            AppContextUtil.getString(R.string.ele_note_dat_network_error));
      // Reached for any kind not listed above, such as UNEXPECTED.
      default:
        return new SysException(AppContextUtil.getString(R.string.ele_note_dat_unknown_error));
    }
  }
}
