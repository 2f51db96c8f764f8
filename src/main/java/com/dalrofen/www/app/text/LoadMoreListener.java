package com.dalrofen.www.app.text;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
  /**
   * Set from the latest onScrolled dy, so a zero or upward scroll clears it.
   */
  private boolean scrolledDown = false;

  //滚动停止时check是向下拖拽，触发加载更多
  //向下拖拽时需要触发scrolledDown
  //向上拖拽时不需要触发加载更多
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // This cast requires the RecyclerView to use a LinearLayoutManager, or it throws
    // ClassCastException.
    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    // onLoadMore fires only when scrolling has settled, the last item is visible, and the last
    // scroll moved downward.
    if (newState == RecyclerView.SCROLL_STATE_IDLE
      && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1
      && scrolledDown) {
      //已滑到最后一条，加载更多。
      onLoadMore();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    scrolledDown = dy > 0;
  }

  public abstract void onLoadMore();
}
