/*
 * Abstract RecyclerView adapter that holds paging state for load-more lists: a refreshing flag, a
 * no-more-pages flag, and a page counter that starts at 0. reset returns all three to these
 * starting values.
 */
package com.nd.ele.android.note.base;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<T> {

  private boolean refreshing = false;

  private boolean noMorePage = false;

  private int currentPage = 0;

  public BaseRecyclerViewAdapter() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public void addPage() {
    currentPage++;
    // Clamps at zero. This only matters if the counter was set negative: for example, -5 becomes
    // -4 and then 0. It also applies when Integer.MAX_VALUE wraps around on increment.
    currentPage = Math.max(currentPage, 0);
  }

  public int getCurrentPage() {
    return currentPage;
  }

  public boolean isNoMorePage() {
    return noMorePage;
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public void reset() {
    refreshing = false;
    noMorePage = false;
    currentPage = 0;
  }

  public void setCurrentPage(int currentPage) {
    // No clamping here, so a negative value is stored as given until the next addPage or
    // substractPage.
    this.currentPage = currentPage;
  }

  public void setNoMorePage(boolean noMorePage) {
    this.noMorePage = noMorePage;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public void substractPage() {
    currentPage--;
    // Floors the counter at 0, so calling this at page 0 leaves it at 0 rather than -1.
    currentPage = Math.max(currentPage, 0);
  }
}
